/*
 * Clamps floats and ints into a closed range through Kotlin's coerceIn, e.g. clampInt(300, 1, 255)
 * gives 255. coerceIn throws when minimum exceeds maximum.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/** Stands for kotlin.ranges.RangesKt.coerceIn (clampFloat, clampInt). */
public final class ValueRanges {
    private ValueRanges() {
    }

    public static float clampFloat(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int clampInt(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
