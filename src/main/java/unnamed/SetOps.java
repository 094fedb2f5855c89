/*
 * Forwards to Kotlin's set plus, returning a new set with every element of both arguments.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Stands for kotlin.collections.SetsKt.plus (set union). */
public final class SetOps {
    private SetOps() {
    }

    public static <T> Set<T> plus(Set<? extends T> set, Iterable<? extends T> elements) {
        return SetsKt.plus(set, elements);
    }
}
