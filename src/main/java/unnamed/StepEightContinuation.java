/*
 * Holds resume state for StepRunner.runStep. invokeSuspend keeps the result, sets the top bit of
 * label, and re-enters runStep with a null first argument.
 */
package unnamed;

public final class StepEightContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final StepRunner owner;

    public StepEightContinuation(StepRunner owner, SuspendCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.runStep(null, this);
    }
}
