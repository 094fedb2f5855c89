/*
 * Holds the suspended state of a ClipboardRepository read, keeping input, offset and stateBits
 * across the suspension.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendableCoroutine extends ContinuationImpl {
    public Object input;
    public long offset;
    public final ClipboardRepository owner;
    public int stateBits;

    public SuspendableCoroutine(ClipboardRepository clipboardRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = clipboardRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Setting the sign bit of stateBits marks this object as resumed before read is
        // re-entered. A result that is not the suspension marker is boxed before it is returned.
        this.stateBits |= Integer.MIN_VALUE;
        Object value = this.owner.read(0L, this);
        if (value == SuspensionState.COROUTINE_SUSPENDED) {
            return value;
        }
        return ResultBox.box(value);
    }
}
