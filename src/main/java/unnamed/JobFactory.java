package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Stands for kotlinx.coroutines.SupervisorKt: supervisor() is SupervisorJob() with no parent.
 */
public final class JobFactory {
    private JobFactory() {
    }

    public static CompletableJob supervisor() {
        return SupervisorKt.SupervisorJob((Job) null);
    }
}
