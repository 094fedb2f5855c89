/*
 * Continuation whose invokeSuspend passes the resumed result to ResultUtils.throwOnFailure and
 * then returns that same object unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class SuspendFunctionWrapper extends RestrictedContinuationImpl {
    public SuspendFunctionWrapper(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultUtils.throwOnFailure(o);
        return o;
    }
}
