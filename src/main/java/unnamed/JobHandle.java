/*
 * A job under a parent that returns false from childCancelled for every cause, declining a child's
 * cancellation.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class JobHandle extends JobImpl {
    public JobHandle(Job parent) {
        super(parent);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }
}
