package unnamed;

import kotlin.ranges.RangesKt;

/** Stands for kotlin.ranges.RangesKt.coerceIn (clamp of an int). */
public final class MathHelper {
    private MathHelper() {
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
