/*
 * Lets Java code build Kotlin's read-only one-element list, e.g. listOf(x) gives [x].
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt.listOf. */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
