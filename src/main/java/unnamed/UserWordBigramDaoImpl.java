/*
 * Implements UserWordBigramDao by wrapping each operation in a query or task object and running it
 * through SingletonSets.performSuspending against the Room database with the caller's
 * continuation. The lookups getPredictions, getTopBigrams and getTotalCount pass the flags true,
 * false, and every other operation passes false, true. The two increment methods pass the
 * suspension marker through and otherwise return Unit, so whatever the query produces is
 * discarded.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.milaro.keyboard.data.database.KeyboardDatabase_Impl;
import com.milaro.keyboard.data.database.UserWordBigramDao;
import kotlin.coroutines.Continuation;

public final class UserWordBigramDaoImpl implements UserWordBigramDao {
    public static final CompanionHelper Companion = new CompanionHelper();

    /**
     * The generated database passed at construction, which every operation runs against.
     */
    public final RoomDatabase database;

    public UserWordBigramDaoImpl(KeyboardDatabase_Impl keyboardDatabase_Impl) {
        this.database = keyboardDatabase_Impl;
    }

    @Override
    public final Object clearAll(Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new CountQuery(3), this.database, false, true);
    }

    @Override
    public final Object clearLanguage(String languageId, Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new DatabaseTask(languageId, 9), this.database, false, true);
    }

    @Override
    public final Object deleteByWord(String word, Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new DatabaseTask(word, 8), this.database, false, true);
    }

    @Override
    public final Object enforceMaxRows(int maxRows, Continuation continuation) {
        // maxRows is handed unchanged to a LimitQuery, and this method adds no range check.
        return SingletonSets.performSuspending(continuation, new LimitQuery(maxRows, 2), this.database, false, true);
    }

    @Override
    public final Object getPredictions(String languageId, String word, int limit, Continuation continuation) {
        // Passes limit, language and word to a LearnedWordQuery and returns its result as
        // produced.
        return SingletonSets.performSuspending(continuation, new LearnedWordQuery(limit, 3, languageId, word), this.database, true, false);
    }

    @Override
    public final Object getTopBigrams(String languageId, int limit, Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new TopBigramsQuery(languageId, limit, 1), this.database, true, false);
    }

    @Override
    public final Object getTotalCount(Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new CountQuery(4), this.database, true, false);
    }

    @Override
    public final Object incrementBigram(String languageId, String firstWord, String secondWord, long timestamp, Continuation continuation) {
        Object obj = SingletonSets.performSuspending(continuation, new IncrementBigramQuery(languageId, firstWord, secondWord, timestamp), this.database, false, true);
        // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend, and any completed
        // result is replaced by Unit.
        return obj == SuspensionMarker.COROUTINE_SUSPENDED ? obj : UnitValue.INSTANCE;
    }

    @Override
    public final Object incrementBigramBy(String languageId, String firstWord, String secondWord, int increment, long timestamp, Continuation continuation) {
        Object obj = SingletonSets.performSuspending(continuation, new IncrementBigramByQuery(languageId, firstWord, secondWord, increment, timestamp), this.database, false, true);
        // Same handling as incrementBigram, with the increment forwarded unchecked.
        return obj == SuspensionMarker.COROUTINE_SUSPENDED ? obj : UnitValue.INSTANCE;
    }

    @Override
    public final Object pruneStaleEntries(long maxAge, Continuation continuation) {
        // maxAge is forwarded to PruneQuery without a check, so zero or negative values reach it
        // unchanged.
        return SingletonSets.performSuspending(continuation, new PruneQuery(3, maxAge), this.database, false, true);
    }
}
