/*
 * Exposes Kotlin's hash-map sizing helper as a plain static Java method.
 */
package unnamed;

import kotlin.collections.MapsKt;

/** Stands for kotlin.collections.MapsKt.mapCapacity. */
public final class Capacities {
    private Capacities() {
    }

    /**
     * The returned capacity holds expectedSize entries without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
