package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/**
 * Stands for the context keys of kotlinx.coroutines.Job (Job.Key) and
 * kotlin.coroutines.ContinuationInterceptor (ContinuationInterceptor.Key, under which the
 * dispatcher sits in a context).
 */
public final class CoroutineDefaults {
    public static final CoroutineContext.Key<Job> JOB_KEY = Job.Key;
    /**
     * KEY and JOB_KEY are the same key; context.get(KEY) is the context's Job, or null.
     */
    public static final CoroutineContext.Key<Job> KEY = Job.Key;
    /**
     * context.get(DISPATCHER_KEY) finds whatever dispatcher the context holds.
     */
    public static final CoroutineContext.Key<ContinuationInterceptor> DISPATCHER_KEY = ContinuationInterceptor.Key;

    private CoroutineDefaults() {
    }
}
