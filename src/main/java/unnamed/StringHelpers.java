package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt as the shrunk build calls it (split with its defaults mask, prefix
 * = take with the count first, trim, first) and for the shrunk build's string-concatenation helper.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, int defaultsMask) {
        // defaultsMask is not used: the split is always case-sensitive with no limit.
        return StringsKt.split(text, delimiters, false, 0);
    }

    /**
     * Takes the count first; a text shorter than n is returned whole.
     */
    public static String prefix(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Throws NoSuchElementException on empty text.
     */
    public static char first(CharSequence text) {
        return StringsKt.first(text);
    }

    /**
     * concat(3, "a", "b") gives "a3b".
     */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
