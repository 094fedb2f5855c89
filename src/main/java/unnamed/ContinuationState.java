/*
 * Holds the saved locals, result and resume label for a suspended call of CoroutineOwner.process,
 * and re-enters process with itself when resumed.
 */
package unnamed;

public final class ContinuationState extends BaseContinuation {
    public String L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final CoroutineOwner this$0;

    public ContinuationState(CoroutineOwner coroutineOwner, BaseContinuation continuation) {
        super(continuation);
        this.this$0 = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resumed before process sees it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, null, this);
    }
}
