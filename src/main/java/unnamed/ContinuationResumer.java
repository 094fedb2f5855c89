/*
 * Delivers a completion signal in one of three ways, chosen by classId. 0 disposes a handle, 1
 * calls a one-argument function with the cause, and any other value resumes a continuation with
 * the finished job's result. A single class covers all three cases by storing the target as an
 * Object and casting it when the signal arrives.
 */
package unnamed;

public final class ContinuationResumer extends CompletionNode {

    public final int classId;
    public final Object continuation;

    public ContinuationResumer(int classId, Object continuation) {
        this.classId = classId;
        this.continuation = continuation;
    }

    @Override
    public final void complete(Throwable cause) {
        // For the default case, the job's current state decides the outcome. An ExceptionResult
        // resumes the continuation with its cause as a failure; any other state object is passed
        // on as the success value.
        switch (classId) {
            case 0:
                ((DisposeHandle) this.continuation).dispose();
                return;
            case 1:
                UnaryFunction function = (UnaryFunction) this.continuation;
                function.invoke(cause);
                return;
            default:
                JobCore job = getJob();
                Object obj = JobCore.stateUpdater.get(job);
                Resumable continuation = (ResultContinuation) this.continuation;
                if (!(obj instanceof ExceptionResult)) {
                    continuation.resumeWith(CoroutineUtils.success(obj));
                    return;
                } else {
                    continuation.resumeWith(ResultUtils.failure(((ExceptionResult) obj).cause));
                    return;
                }
        }
    }

    @Override
    public final boolean isDone() {
        // Every classId, including unknown ones, reports not done.
        switch (classId) {
            case 0:
            case 1:
            default:
                return false;
        }
    }
}
