package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt under its shrunk name: n1 is indexOf$default (the mask marks the
 * arguments left at their defaults, which the callers pass as the default values).
 */
public final class hg1 {
    private hg1() {
    }

    public static int n1(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaultsMask) {
        return StringsKt.indexOf(text, c, startIndex, ignoreCase);
    }
}
