/*
 * Resumes a suspended owner.fetch call. It saves the result, sets the sign bit of label, and calls
 * fetch again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PendingInvokeContinuation extends Continuation2 {
	public Object result;
	public int label;
	public final SettingsRepository owner;

	public PendingInvokeContinuation(SettingsRepository owner, Continuation2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= 0x80000000;
		Object value = this.owner.fetch(this);
		// The suspension marker passes through, and any other value is wrapped by ResultBox.box.
		return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : ResultBox.box(value);
	}
}
