package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.RepeatOnLifecycleKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Stands for androidx.lifecycle.RepeatOnLifecycleKt.repeatOnLifecycle with the state fixed; STARTED
 * is a guess (the usual state for collecting UI flows).
 */
public final class LifecycleRunner {
    private LifecycleRunner() {
    }

    public static Object runWithActivity(LifecycleOwner owner, Function2 block, Continuation continuation) {
        // Suspends until the owner is destroyed. It reruns block each time the owner reaches
        // STARTED and cancels it when the owner stops.
        return RepeatOnLifecycleKt.repeatOnLifecycle(owner, Lifecycle.State.STARTED, block, continuation);
    }
}
