/*
 * Keeps one shared empty, read-only Kotlin map; instances cannot be made.
 */
package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Stands for kotlin.collections.EmptyMap. */
public final class EmptyMapValue {
    public static final Map EMPTY = MapsKt.emptyMap();

    private EmptyMapValue() {
    }
}
