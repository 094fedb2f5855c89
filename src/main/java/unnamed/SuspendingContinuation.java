/*
 * Resumption state for a suspending load call on a ClipboardRepository: on resume it stores the
 * incoming result and calls owner.load again with itself, so load receives this object holding
 * that result and label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ClipboardRepository owner;

    public SuspendingContinuation(ClipboardRepository clipboardRepository, Continuation<Object> completion) {
        super(completion);
        this.owner = clipboardRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label as they
        // were.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.load(this);
        // A suspension marker passes through unchanged; any other result is wrapped in a Result.
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : ResultBox.box(outcome);
    }
}
