/*
 * Wraps Kotlin's setOf so Java code can build an immutable one-element set.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Stands for kotlin.collections.SetsKt.setOf. */
public final class SetHelpers {
    private SetHelpers() {
    }

    public static <T> Set<T> setOf(T element) {
        return SetsKt.setOf(element);
    }
}
