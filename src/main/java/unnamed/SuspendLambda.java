package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda, the base of compiled suspend lambdas.
 * The project's lambdas take create's arguments the other way round: create(completion, value).
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public SuspendLambda(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The library calls create(value, completion). This swaps the arguments into the project's
        // order, and being final, no subclass can skip the swap.
        return create(completion, value);
    }

    /** Lambdas that are only ever invoked directly keep the library's answer (not overridden). */
    public Continuation<Unit> create(Continuation<?> completion, Object value) {
        return super.create(value, completion);
    }
}
