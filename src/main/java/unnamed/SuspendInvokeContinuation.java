package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Continuation used when SettingsRepository.fetch suspends; when resumed, it calls fetch again with
 * itself.
 */
public final class SuspendInvokeContinuation extends Continuation2 {
    public Object result;
    public int suspendFlags;

    public final SettingsRepository target;

    public SuspendInvokeContinuation(SettingsRepository target, Continuation2 completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // High bit marks that fetch is being resumed.
        this.suspendFlags |= Integer.MIN_VALUE;
        // A suspended call is passed up unchanged. Any other value is wrapped in a Result.
        Object invoke = this.target.fetch(null, this);
        if (invoke == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return invoke;
        }
        return ResultBox.box(invoke);
    }
}
