package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Stands for kotlin.coroutines.jvm.internal.ContinuationImpl under its shrunk name: l is
 * invokeSuspend.
 */
public abstract class yl extends ContinuationImpl {
    public yl(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return l(result);
    }

    public abstract Object l(Object result);
}
