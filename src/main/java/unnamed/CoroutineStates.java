package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Stands for kotlin.coroutines.intrinsics.CoroutineSingletons: the marker a suspend function
 * returns when it suspends.
 */
public final class CoroutineStates {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineStates() {
    }
}
