/*
 * Resumes a suspended owner.update(false, ...) call. It saves the result, sets the sign bit of
 * label, and calls update again with itself.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingFlagContinuation extends Continuation2 {
	public Object result;
	public int label;
	public final SettingsRepository owner;

	public SuspendingFlagContinuation(SettingsRepository owner, Continuation2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= 0x80000000;
		Object value = this.owner.update(false, this);
		// The suspension marker passes through, and any other value is wrapped by ResultBox.box.
		return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBox.box(value);
	}
}
