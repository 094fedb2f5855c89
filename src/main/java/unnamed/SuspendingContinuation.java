package unnamed;

public final class SuspendingContinuation extends yl {
    public int label;
    public Object result;
    public final ClipboardRepository owner;

    public SuspendingContinuation(ClipboardRepository clipboardRepository, yl completion) {
        super(completion);
        this.owner = clipboardRepository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering load with this continuation.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.load(this);
        // A suspension marker passes through unchanged; any other result is wrapped in a Result.
        return outcome == tm.COROUTINE_SUSPENDED ? outcome : ResultBox.box(outcome);
    }
}
