package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/**
 * Stands for kotlinx.coroutines.JobKt under its shrunk name: p is ensureActive(context).
 */
public final class zz1 {
    private zz1() {
    }

    public static void p(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
