package unnamed;

/**
 * Text helpers of word composition: which characters end a word, and which texts are words that
 * may be composed (letters, with apostrophes or hyphens inside).
 */
public final class WordBoundaries {
    private WordBoundaries() {
    }

    /** Punctuation and symbols end a word; apostrophes and hyphens belong to it. */
    public static boolean isSeparator(char c) {
        // Joiners are tested before the letter and whitespace checks, so an apostrophe or hyphen
        // never ends a word.
        if (isWordJoiner(c) || Character.isLetterOrDigit(c)) {
            return false;
        }
        if (Character.isWhitespace(c)) {
            return true;
        }
        // Combining marks stay inside the word they follow. Every other symbol or punctuation
        // character ends the word, e.g. '.', '@' or '/'.
        switch (Character.getType(c)) {
            case Character.NON_SPACING_MARK:
            case Character.COMBINING_SPACING_MARK:
            case Character.ENCLOSING_MARK:
                return false;
            default:
                return true;
        }
    }

    /** True when text has a letter and only letters, marks, apostrophes and hyphens. */
    public static boolean isValidWord(String text) {
        boolean letter = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c)) {
                letter = true;
            } else if (!isWordJoiner(c) && Character.getType(c) != Character.NON_SPACING_MARK
                    && Character.getType(c) != Character.COMBINING_SPACING_MARK) {
                return false;
            }
        }
        // Empty text, or text of joiners only such as "--", has no letter and is rejected.
        return letter;
    }

    private static boolean isWordJoiner(char c) {
        return c == '\'' || c == '\u2019' || c == '\u02BC' || c == '-' || c == '\u2010' || c == '\u2011';
    }
}
