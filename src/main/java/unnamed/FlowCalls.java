package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Stands for kotlinx.coroutines.flow.FlowKt (distinctUntilChanged, first), called by
 * compiled state machines with an explicit continuation.
 */
public final class FlowCalls {
    private FlowCalls() {
    }

    /** The result is a CollectableFlow so that callers can collect it with an explicit continuation. */
    public static <T> CollectableFlow<T> distinctUntilChanged(Flow<? extends T> flow) {
        Flow<T> distinct = FlowKt.distinctUntilChanged(flow);
        // Collecting the result collects distinct, so every collection starts the upstream flow
        // again.
        return distinct::collect;
    }

    public static Object first(Flow<?> flow, Continuation continuation) {
        // Returns COROUTINE_SUSPENDED or the first value; an empty flow throws
        // NoSuchElementException.
        return FlowKt.first(flow, continuation);
    }
}
