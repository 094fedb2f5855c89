package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/**
 * Stands for kotlinx.coroutines.DelayKt under its shrunk name: m is delay, called with an explicit
 * continuation.
 */
public final class o80 {
    private o80() {
    }

    public static Object m(long timeMillis, Continuation<? super Unit> completion) {
        return DelayKt.delay(timeMillis, completion);
    }
}
