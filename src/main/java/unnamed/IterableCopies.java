/*
 * Copies any Iterable into a read-only List through Kotlin's CollectionsKt.toList, for callers
 * written in Java.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt.toList. */
public final class IterableCopies {
    private IterableCopies() {
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
