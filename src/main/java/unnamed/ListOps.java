/*
 * Gives Java code two Kotlin collection helpers.
 */
package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/** Stands for kotlin.collections.CollectionsKt (throwCountOverflow, indices). */
public final class ListOps {
    private ListOps() {
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static IntRange indices(Collection<?> collection) {
        // Runs from 0 to size minus 1, e.g. 0..2 for three elements; an empty collection gives an
        // empty range.
        return CollectionsKt.getIndices(collection);
    }
}
