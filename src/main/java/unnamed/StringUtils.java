package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt as the shrunk build calls it (count or character first in take,
 * takeLast and lastIndexOf; split with its defaults mask); isSameWord is equals ignoring case.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * The count comes first; a negative n throws IllegalArgumentException.
     */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String takeLast(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    /**
     * Throws NoSuchElementException on empty text.
     */
    public static char last(CharSequence text) {
        return StringsKt.last(text);
    }

    public static int lastIndexOf(char c, CharSequence text) {
        // Searches backward from the last index, case-sensitively; -1 when c is absent.
        return StringsKt.lastIndexOf(text, c, StringsKt.getLastIndex(text), false);
    }

    /**
     * defaultsMask is not used; the split is case-sensitive with no limit.
     */
    public static List<String> split(CharSequence text, String[] delimiters, int defaultsMask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * Accepts nulls: two nulls are equal, one null never matches a string.
     */
    public static boolean isSameWord(String first, String second) {
        return StringsKt.equals(first, second, true);
    }
}
