package unnamed;

/**
 * Stands for kotlin.text.StringsKt as the shrunk build calls it: indexOf with its defaults mask, and
 * lastIndexOf with the character first.
 */
public final class StringsKt {
    private StringsKt() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * defaultsMask is not used; the result is -1 when c does not occur from startIndex on.
     */
    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaultsMask) {
        return kotlin.text.StringsKt.indexOf(text, c, startIndex, ignoreCase);
    }

    /**
     * The character comes first; the whole text is searched backward, case-sensitively.
     */
    public static int lastIndexOf(char c, CharSequence text) {
        return kotlin.text.StringsKt.lastIndexOf(text, c, kotlin.text.StringsKt.getLastIndex(text), false);
    }
}
