/*
 * Java-callable wrappers for two Kotlin collection functions.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt (collectionSizeOrDefault, toList). */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // Returns the size when iterable is a Collection; for any other Iterable it returns
        // defaultSize.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
