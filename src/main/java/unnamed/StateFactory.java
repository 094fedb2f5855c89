/*
 * Forwards two kotlinx.coroutines factories for Java callers: a mutable state flow seeded with a
 * value, and a new completable job.
 */
package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Stands for kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow (createState) and kotlinx.coroutines.JobKt.Job (newJob). */
public final class StateFactory {
    private StateFactory() {
    }

    public static <T> MutableStateFlow<T> createState(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    public static CompletableJob newJob() {
        // A null parent means the job is not a child of any other job.
        return JobKt.Job(null);
    }
}
