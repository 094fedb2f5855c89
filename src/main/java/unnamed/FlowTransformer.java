/*
 * A flow operator that collects the wrapped flow straight into the collector. createCopy keeps the
 * same upstream flow but takes a new context, capacity and overflow option.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowTransformer extends FlowOperator {
	public FlowTransformer(Flow flow, CoroutineContext context, int capacity, Options onBufferOverflow) {
		super(flow, context, capacity, onBufferOverflow);
	}

	@Override
	public final BaseFlow createCopy(CoroutineContext context, int capacity, Options onBufferOverflow) {
		return new FlowTransformer(this.flow, context, capacity, onBufferOverflow);
	}

	@Override
	public final Flow getDelegate() {
		return this.flow;
	}

	@Override
	public final Object emit(FlowCollector collector, Continuation continuation) {
		Object result = this.flow.collect(collector, continuation);
		// The suspension marker is passed through as it is; any other result of collect is
		// replaced by Unit.
		return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
	}
}
