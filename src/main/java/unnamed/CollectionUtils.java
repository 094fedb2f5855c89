/*
 * Java-callable wrappers for three Kotlin collection functions.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt (take, toSet, lastOrNull). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        // A negative n throws IllegalArgumentException. An n larger than the size returns every
        // element.
        return CollectionsKt.take(iterable, n);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        // Returns null for an empty list instead of throwing.
        return CollectionsKt.lastOrNull(list);
    }
}
