/*
 * Holds one shared, read-only empty Map from Kotlin's emptyMap, for callers needing an empty map.
 */
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Stands for kotlin.collections.EmptyMap. */
public final class ImmutableEmptyMap {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private ImmutableEmptyMap() {
    }
}
