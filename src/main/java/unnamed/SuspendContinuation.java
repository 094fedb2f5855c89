/*
 * Suspension state for ObservableState.collect: first through fourth and state hold values kept
 * across suspension points. resumeWith stores the input, marks label and runs collect again with
 * this continuation.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public ObservableState first;
    public ValueCollector second;
    public ReferenceGuard third;
    public WorkHandle fourth;
    public Object state;
    public Object input;
    public int label;
    public final ObservableState owner;

    public SuspendContinuation(ObservableState observableState, ResumeTarget continuation) {
        super(continuation);
        this.owner = observableState;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.collect(null, this);
        // Reports suspension whatever the re-entered collect call returned.
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
