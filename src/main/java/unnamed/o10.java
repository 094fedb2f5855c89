package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Stands for the flow that kotlinx.coroutines.flow.FlowKt.combine returns for three flows (kind 3):
 * flows[0..2] combined through transform.
 */
public final class o10 implements g10<Object> {
    private final Flow<Object> flow;

    public o10(Flow<?>[] flows, int kind, Function4 transform) {
        this.flow = FlowKt.combine(flows[0], flows[1], flows[2], transform);
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return flow.collect(collector, continuation);
    }
}
