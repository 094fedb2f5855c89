/*
 * Handles a waiter's failure by trying to hand the request to the next waiter. If none takes it,
 * it adds a LogEvent to the request's nodes, tries the next waiter again, and if that also fails
 * it completes the job with its final state.
 */
package unnamed;

public final class FallbackTask extends ErrorHandler {
    public final JobController owner;
    public final Request request;
    public final Waiter continuation;
    public final Object token;

    public FallbackTask(JobController job, Request request, Waiter task, Object obj) {
        this.owner = job;
        this.request = request;
        this.continuation = task;
        this.token = obj;
    }

    @Override
    public final boolean shouldRetry() {
        // Never asks for a retry, so onFailure is the only response.
        return false;
    }

    @Override
    public final void onFailure(Throwable th) {
        Waiter task = this.continuation;
        Waiter task2 = JobController.nextWaiter(task);
        JobController job = this.owner;
        Request request = this.request;
        Object obj = this.token;
        if (task2 != null && job.tryWait(request, task2, obj)) {
            return;
        }
        request.nodes.add(new LogEvent(2), 2);
        Waiter task3 = JobController.nextWaiter(task);
        // The job is completed only when both attempts to pass the request on have failed.
        if (task3 == null || !job.tryWait(request, task3, obj)) {
            job.complete(job.finalState(request, obj));
        }
    }
}
