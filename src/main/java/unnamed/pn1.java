package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Stands for kotlinx.coroutines.flow.FlowKt (o = distinctUntilChanged, p = first), called by
 * compiled state machines with an explicit continuation.
 */
public final class pn1 {
    private pn1() {
    }

    /** The result is a g10 so that callers can collect it with an explicit continuation. */
    public static <T> g10<T> o(Flow<? extends T> flow) {
        Flow<T> distinct = FlowKt.distinctUntilChanged(flow);
        return distinct::collect;
    }

    public static Object p(Flow<?> flow, Continuation continuation) {
        return FlowKt.first(flow, continuation);
    }
}
