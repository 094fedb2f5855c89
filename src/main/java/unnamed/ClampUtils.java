package unnamed;

import kotlin.ranges.RangesKt;

/** Stands for kotlin.ranges.RangesKt.coerceIn (clamp for floats, clampInt for ints). */
public final class ClampUtils {
    private ClampUtils() {
    }

    /**
     * coerceIn throws IllegalArgumentException when minimum exceeds maximum; clampInt does the
     * same.
     */
    public static float clamp(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int clampInt(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
