package unnamed;

public final class SuspendFunctionWrapper extends RestrictedContinuation {
    public SuspendFunctionWrapper(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failed result is rethrown here; a successful value is passed through unchanged.
        ResultUtils.throwOnFailure(o);
        return o;
    }
}
