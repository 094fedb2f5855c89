/*
 * Lets Java callers use Kotlin's startsWith, with an ignoreCase flag for case-insensitive prefix
 * checks.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt (startsWith). */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
