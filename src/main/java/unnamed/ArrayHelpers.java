/*
 * Gives Java code a static entry to Kotlin's array-to-set conversion.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.ArraysKt;

/** Stands for kotlin.collections.ArraysKt (array helpers). */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    /**
     * Duplicates collapse into one element each, keeping the order they were first seen.
     */
    public static <T> Set<T> toSet(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
