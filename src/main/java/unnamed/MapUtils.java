/*
 * Lets Java code build a Kotlin read-only map from pairs.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Stands for kotlin.collections.MapsKt.mapOf. */
public final class MapUtils {
    private MapUtils() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        // When two pairs share a key, the later pair's value is kept.
        return MapsKt.mapOf(pairs);
    }
}
