/*
 * Continuation state for LearnedWordDao.importWordWithMerge; its fields keep what the suspending
 * call needs across suspensions.
 */
package unnamed;

import com.milaro.keyboard.data.database.LearnedWord;
import com.milaro.keyboard.data.database.LearnedWordDao;
import kotlin.coroutines.Continuation;

public final class ImportWordContinuation extends Continuation2 {
    public LearnedWordDao cachedDao;
    public final LearnedWordDao dao;
    public Object result;
    public int state;
    public LearnedWord word;

    public ImportWordContinuation(LearnedWordDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored so the re-entered call can read the value this step resumed with.
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        this.state |= Integer.MIN_VALUE;
        // Re-enters the suspending implementation with this continuation, passing null for the
        // word.
        return LearnedWordDao.importWordWithMerge$suspendImpl(this.dao, null, this);
    }
}
