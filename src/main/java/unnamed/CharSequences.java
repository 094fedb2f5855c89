package unnamed;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt (first, last of a CharSequence). */
public final class CharSequences {
    private CharSequences() {
    }

    /**
     * Throws NoSuchElementException when text is empty; last does the same.
     */
    public static char first(CharSequence text) {
        return StringsKt.first(text);
    }

    public static char last(CharSequence text) {
        return StringsKt.last(text);
    }
}
