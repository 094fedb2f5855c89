/*
 * Holds one shared, read-only empty Set from Kotlin's emptySet, for callers needing an empty set.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Stands for kotlin.collections.EmptySet. */
public final class ImmutableEmptySet {
    public static final Set INSTANCE = SetsKt.emptySet();

    private ImmutableEmptySet() {
    }
}
