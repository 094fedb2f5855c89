/*
 * Holds one static factory and no state.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Stands for kotlinx.coroutines.CoroutineScopeKt: create is CoroutineScope(context).
 */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static CoroutineScope create(CoroutineContext context) {
        // Adds a new Job when context lacks one, so the scope can be cancelled.
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
