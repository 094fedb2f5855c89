package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;

/**
 * One name for members of two real classes: listOf is kotlin.collections.CollectionsKt's, plus is
 * kotlin.coroutines.CoroutineContext.plus (first + second).
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static <T> List<T> listOf(T element) {
        // Returns a read-only single-element list; adding to it throws.
        return CollectionsKt.listOf(element);
    }

    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        // Where both hold an element with the same key, second's element wins.
        return first.plus(second);
    }
}
