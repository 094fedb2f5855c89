/*
 * Suspend lambda over a flow collector that does no work. invoke builds a fresh instance for the
 * given continuation, runs invokeSuspend on it and returns Unit. invokeSuspend only rethrows a
 * failed result before returning Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineLambda extends SuspendLambda implements BinaryFunction {
	public CoroutineLambda(int argumentCount, Continuation continuation) {
		super(argumentCount, continuation);
	}

	@Override
	public final Continuation create(Continuation continuation, Object object) {
		return new CoroutineLambda(2, continuation);
	}

	@Override
	public final Object invoke(Object collector, Object continuation) {
		CoroutineLambda lambda = (CoroutineLambda) create((Continuation)continuation, (FlowEmitter)collector);
		UnitValue unit = UnitValue.INSTANCE;
		lambda.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object object) {
		ResultHelpers.throwOnFailure(object);
		return UnitValue.INSTANCE;
	}
}
