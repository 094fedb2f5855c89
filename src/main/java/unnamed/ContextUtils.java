package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Stands for kotlin.coroutines.CoroutineContext.plus: combine(a, b) is a + b.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * Where both hold an element with the same key, second's element wins.
     */
    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
