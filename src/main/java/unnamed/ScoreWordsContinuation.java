package unnamed;

import java.util.Collections;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State of KeyPathScorer.scoreWords while it waits for a word's path task: the loop's owner,
 * iterator and index, the label and the result it resumes with.
 */
public final class ScoreWordsContinuation extends ContinuationImpl {
    public final KeyPathScorer scorer;
    public CoroutineOwner owner;
    public Iterator iterator;
    public int index;
    public int label;
    public Object result;

    public ScoreWordsContinuation(KeyPathScorer scorer, Continuation completion) {
        super(completion);
        this.scorer = scorer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so scoreWords reads label and the saved fields instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        // The word list is not read on resume: the saved iterator goes on.
        return this.scorer.scoreWords(Collections.emptyList(), this);
    }
}
