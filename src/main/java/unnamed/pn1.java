package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Stands for kotlinx.coroutines.flow.FlowKt (o = distinctUntilChanged, D = launchIn, p = first)
 * and kotlinx.coroutines.JobKt (b = Job()).
 */
public final class pn1 {
    private pn1() {
    }

    /** The result is a g10 so that callers can collect it with an explicit continuation. */
    public static <T> g10<T> o(Flow<? extends T> flow) {
        Flow<T> distinct = FlowKt.distinctUntilChanged(flow);
        return distinct::collect;
    }

    public static Job D(Flow<?> flow, CoroutineScope scope) {
        return FlowKt.launchIn(flow, scope);
    }

    public static Object p(Flow<?> flow, Continuation continuation) {
        return FlowKt.first(flow, continuation);
    }

    public static CompletableJob b() {
        return JobKt.Job(null);
    }
}
