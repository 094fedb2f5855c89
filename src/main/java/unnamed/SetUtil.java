/*
 * Forwards two Kotlin standard-library helpers for Java callers: a size hint and a set built from
 * an array.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/** Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault and SetsKt.setOf. */
public final class SetUtil {
    private SetUtil() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // Returns the collection's size when iterable is a Collection, else defaultSize.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
