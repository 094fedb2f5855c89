/*
 * Resume state for a suspending step of CoroutineOwner: on resumption it stores the result, marks
 * label and runs CoroutineOwner.proceed again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoroutineOwner owner;

    public ResumableContinuation(CoroutineOwner coroutineOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resume, and the lower bits still hold the step to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return CoroutineOwner.proceed(this.owner, this);
    }
}
