/*
 * A single shared job that is always active and cannot be cancelled. Cancelling does nothing, and
 * registering children, completion handlers or join clauses returns the shared no-op handle.
 * Asking for its cancellation cause or suspending to join it throws, because it never completes.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends AbstractJob implements JobHandle {
    /**
     * The sole instance, keyed with the default coroutine context key.
     */
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(CoroutineDefaults.KEY);

    @Override
    public final DisposeHandle attachChild(FindWordsQuery child) {
        return NoOpHandles.INSTANCE;
    }

    @Override
    public final void cancel(CancellationException cause) {
    }

    @Override
    public final CancellationException getCancellationException() {
        // No cancellation cause can exist, so callers must not ask for one.
        throw new IllegalStateException("This job is always active");
    }

    @Override
    public final DisposeHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, FunctionCallbackAdapter handler) {
        return NoOpHandles.INSTANCE;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final Object join(SuspendFrame continuation) {
        // Joining would suspend forever, so it is refused with an exception.
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public final JoinClause onJoin(JobCore select) {
        return NoOpHandles.INSTANCE;
    }

    @Override
    public final boolean start() {
        // Returns false, meaning there is nothing to start.
        return false;
    }

    @Override
    public final String toString() {
        return "NonCancellable";
    }

    public NonCancellableJob(ContextKey key) {
        super(key);
    }
}
