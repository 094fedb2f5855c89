/*
 * Continuation job that hands any job exception to Dispatched.handleException with its own context
 * and reports it handled.
 */
package unnamed;

public class CancellableJob extends ContinuationJob {
	public CancellableJob(JobContext context, boolean initImmediately) {
		super(context, initImmediately);
	}

	@Override public final boolean handleJobException(Throwable exception) {
		Dispatched.handleException(this.context, exception);
		return true;
	}
}
