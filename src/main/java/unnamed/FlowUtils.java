/*
 * Static wrappers over coroutine-flow, job and Dagger helpers, so that callers reach them through
 * one class.
 */
package unnamed;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Stands for several real statics: kotlinx.coroutines.flow.FlowKt (stateIn, distinctUntilChanged),
 * StateFlowKt.MutableStateFlow, kotlinx.coroutines.SupervisorKt.SupervisorJob and
 * dagger.internal.Preconditions.checkNotNullFromProvides.
 */
public final class FlowUtils {
    private FlowUtils() {
    }

    /**
     * Shares flow in scope as a StateFlow that reports initialValue until the first emission.
     */
    public static <T> StateFlow<T> stateIn(Flow<? extends T> flow, CoroutineScope scope, SharingStarted started, T initialValue) {
        return FlowKt.stateIn(flow, scope, started, initialValue);
    }

    /**
     * Each call makes a new state flow holding value; this and mutableStateFlow behave the same.
     */
    public static <T> MutableStateFlow<T> createStateFlow(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    public static <T> MutableStateFlow<T> mutableStateFlow(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /**
     * Passes on only values that differ from the one before, so repeated equal settings do not
     * trigger collectors again.
     */
    public static <T> Flow<T> distinctSettings(Flow<? extends T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    /**
     * A supervisor job with no parent: when one child fails, its sibling coroutines are not
     * cancelled.
     */
    public static CompletableJob newSupervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    /**
     * Returns value unchanged, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
