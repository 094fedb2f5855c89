package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Stands for kotlin.coroutines.CoroutineContext.plus: plus(a, b) is a + b.
 */
public final class ContextOps {
    private ContextOps() {
    }

    /**
     * Where both hold an element with the same key, second's element wins.
     */
    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
