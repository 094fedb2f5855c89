/*
 * Continuation for SettingsRepository.fetchResult. On resume it stores the result, sets label's
 * sign bit, and re-enters fetchResult with false and itself. It boxes any value that is not the
 * suspension marker.
 */
package unnamed;

public final class SuspendContinuation5 extends Continuation2 {
	public Object result;
	public int label;
	public final SettingsRepository owner;

	public SuspendContinuation5(SettingsRepository owner, Continuation2 continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		this.result = object;
		this.label |= Integer.MIN_VALUE;
		Object result = this.owner.fetchResult(false, this);
		return result == CoroutineSignals.COROUTINE_SUSPENDED ? result : ResultBox.box(result);
	}
}
