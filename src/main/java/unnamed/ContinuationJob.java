/*
 * Couples a job with a coroutine context so that the job itself can be resumed with a result. The
 * constructor attaches the parent job found under CoroutineDefaults.JOB_KEY, then composes the
 * parent context with this job; both getContext and getDatabase return that composed context.
 * resumeWith turns results into completion states, and onCompletionInternal sends a failure to
 * onFailure and anything else to onSuccess. Both hooks are empty here. startByMode runs a suspend
 * block with this job as its continuation, in a way chosen by the mode's ordinal.
 */
package unnamed;

public abstract class ContinuationJob extends JobBase implements Resumable, DatabaseProvider {
    public final CoroutineEnv context;

    public ContinuationJob(CoroutineEnv parentContext, boolean active) {
        super(active);
        // The cast also passes a null lookup result, so a context without a job hands null to
        // initParentJob.
        initParentJob((JobHandle2) (parentContext.get(CoroutineDefaults.JOB_KEY)));
        this.context = parentContext.compose(this);
    }

    @Override
    public final String nameString() {
        // Example: a subclass named LoadJob yields "LoadJob was cancelled". Anonymous classes have
        // an empty simple name, which gives " was cancelled".
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void cancelScope(CancelCause cause) {
        RuntimeUtils.cancelScope(context, cause);
    }

    @Override
    public final void onCompletionInternal(Object state) {
        if (state instanceof ExceptionResult) {
            ExceptionResult exceptionResult = (ExceptionResult) state;

            // The flag passed to onFailure is true only when the result's handled field, read
            // through its atomic updater, equals 1.
            onFailure(exceptionResult.cause, ExceptionResult.handledUpdater.get(exceptionResult) == 1);
            return;
        }
        onSuccess(state);
    }

    public void onFailure(Throwable exception, boolean fromFile) {
    }

    @Override
    public final CoroutineEnv getContext() {
        return context;
    }

    public void onSuccess(Object value) {
    }

    @Override
    public final CoroutineEnv getDatabase() {
        return context;
    }

    public final void startByMode(StartMode mode, ContinuationJob receiver, SuspendFunction block) {
        // Ordinal 0 starts the block through startCoroutineCancellable. Ordinal 2 creates it
        // unintercepted and resumes it at once with the unit value. Ordinal 3 invokes it directly
        // on the calling thread, and ordinals above 3 reach Failures.unreachable.
        int ordinal = mode.ordinal();
        UnitValue unit = UnitValue.INSTANCE;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Failures.unreachable();
                        return;
                    }
                    Object result;
                    try {
                        CoroutineEnv currentContext = this.context;
                        // The context's thread state is installed around the call and restored in
                        // finally, even when the block throws.
                        Object previousState = CoroutineSupport.updateThreadContext(currentContext, null);
                        try {
                            BiometricUtils.checkFunctionArity(2, block);
                            result = block.invoke(receiver, this);
                        } finally {
                            CoroutineSupport.restoreThreadContext(currentContext, previousState);
                        }
                    } catch (Throwable e) {
                        // A WrappedException is unwrapped so that the job fails with the original
                        // cause.
                        resumeWith(CoroutineSupport.createFailure(e instanceof WrappedException ? ((WrappedException) e).original : e));
                        return;
                    }
                    // When the block returns the suspension marker, nothing is delivered here; any
                    // other value completes the job at once.
                    if (result != SuspensionState.COROUTINE_SUSPENDED) {
                        resumeWith(result);
                        return;
                    }
                } else {
                    CoroutineBuilders.createCoroutineUnintercepted(((SuspendBlock) block).create(this, receiver)).resumeWith(unit);
                }
            }
            return;
        }
        try {
            CoroutineBuilders.startCoroutineCancellable(
                CoroutineBuilders.createCoroutineUnintercepted(
                    ((SuspendBlock) block).create(this, receiver)), unit);
        } catch (Throwable e) {
            Throwable cause = e;
            if (cause instanceof WrappedException) {
                cause = ((WrappedException) cause).original;
            }
            resumeWith(CoroutineSupport.createFailure(cause));
            // After the failure is recorded on this job, the same cause is also rethrown unchecked
            // to the caller.
            throw sneakyThrow(cause);
        }
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = Outcome.exceptionOrNull(result);
        // A failure is wrapped as an ExceptionResult not yet marked handled, and a success value
        // passes through unchanged. afterCompletion runs only when the returned state is not the
        // COMPLETING_WAITING marker.
        Object state = makeCompletingState(exception != null ? new ExceptionResult(exception, false) : result);
        if (state == CoroutineUtils.COMPLETING_WAITING) {
            return;
        }
        afterCompletion(state);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked, so checked exceptions pass through. The
        // declared RuntimeException return type lets callers write throw sneakyThrow(...), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
