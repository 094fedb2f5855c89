/*
 * Static wrapper over Kotlin's stateIn. It turns a flow into a StateFlow that is shared in scope
 * and starts as started says. The StateFlow holds initialValue until the flow first emits.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

/** Stands for kotlinx.coroutines.flow.FlowKt: toState is stateIn. */
public final class FlowOperators {
    private FlowOperators() {
    }

    public static <T> StateFlow<T> toState(Flow<? extends T> flow, CoroutineScope scope, SharingStarted started, T initialValue) {
        return FlowKt.stateIn(flow, scope, started, initialValue);
    }
}
