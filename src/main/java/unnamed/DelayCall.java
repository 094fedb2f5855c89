package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/**
 * Stands for kotlinx.coroutines.DelayKt with the delay called with an explicit continuation.
 */
public final class DelayCall {
    private DelayCall() {
    }

    public static Object delay(long timeMillis, Continuation<? super Unit> completion) {
        // Returns COROUTINE_SUSPENDED when the delay suspends; the caller must pass that marker on
        // unchanged.
        return DelayKt.delay(timeMillis, completion);
    }
}
