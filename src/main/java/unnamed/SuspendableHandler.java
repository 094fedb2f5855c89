/*
 * Carries the state of a suspended CoroutineOwner.process call across the suspension and resumes
 * it.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendableHandler extends ContinuationImpl {
    public String input;
    public String key;
    public boolean flag;
    public final CoroutineOwner owner;
    public Object result;
    public int stateBits;

    public SuspendableHandler(CoroutineOwner continuation, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of stateBits so that process, re-entered with null arguments, treats
        // this object as the continuation to resume.
        this.stateBits |= Integer.MIN_VALUE;
        return CoroutineOwner.process(this.owner, null, null, this);
    }
}
