/*
 * Java entry points for a shared-flow factory, view model scope, range clamping and null-safe
 * equality.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Stands for several real statics: kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow
 * (createDispatcher), androidx.lifecycle.ViewModelKt.getViewModelScope, kotlin.ranges.RangesKt.coerceIn
 * (clampInt, clampFloat, clamp) and kotlin.jvm.internal.Intrinsics.areEqual.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static <T> MutableSharedFlow<T> createDispatcher() {
        // Replay 0, no extra buffer, and SUSPEND. emit suspends until every current collector has
        // taken the value, and a value emitted while nothing collects is dropped.
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static int clampInt(int value, int minimum, int maximum) {
        // Throws IllegalArgumentException when minimum is greater than maximum. clampInt(15, 0,
        // 10) gives 10, and clampInt(-3, 0, 10) gives 0.
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static float clampFloat(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /**
     * Behaves exactly like clampFloat.
     */
    public static float clamp(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
