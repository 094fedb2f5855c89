/*
 * Continuation state used when SettingsRepository.load suspends: on resume it stores the result,
 * marks its label and calls load again with itself.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContinuationWrapper2 extends Continuation2 {
    public int labelBits;

    public ContinuationWrapper2(final SettingsRepository owner, final Continuation2 n) {
        super(n);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // sets the sign bit of the label before calling back into the owner
        this.labelBits |= Integer.MIN_VALUE;
        final Object t = this.owner.load(false, (ContinuationWrapper2)this);
        // The suspension marker passes through unchanged, and any other value is wrapped by
        // ResultBox.box.
        if (t == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return t;
        }
        return ResultBox.box(t);
    }

    public final SettingsRepository owner;
    public Object result;
}
