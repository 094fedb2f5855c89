package unnamed;

import java.util.Objects;

/**
 * A key that types its label. category tells letters from digits, punctuation and symbols (shift
 * applies to letters only; punctuation plays its own haptic tick).
 */
public final class LetterKey extends KeyboardKey {
    public final String label;
    /** The text the key commits; the same as the label. */
    public final String text;
    /** The first code point of the label, 0 for an empty label. */
    public final int code;
    public final CharCategory category;

    public LetterKey(String label, CharCategory category) {
        this.label = label;
        this.text = label;
        // Uses a code point, not a char, so a label outside the BMP gives its full value rather
        // than a surrogate.
        this.code = label == null || label.isEmpty() ? 0 : label.codePointAt(0);
        this.category = category;
    }

    /** The category of a one-key text: LETTER, NUMBER, PUNCTUATION or SYMBOL. */
    public static CharCategory categoryOf(String text) {
        // Null or empty text counts as SYMBOL.
        if (text == null || text.isEmpty()) {
            return CharCategory.SYMBOL;
        }
        int cp = text.codePointAt(0);
        // Only the first code point decides: "a1" is LETTER and "1a" is NUMBER.
        if (Character.isLetter(cp)) {
            return CharCategory.LETTER;
        }
        if (Character.isDigit(cp)) {
            return CharCategory.NUMBER;
        }
        // Math, currency and modifier symbols, and every other type, fall to SYMBOL.
        switch (Character.getType(cp)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return CharCategory.PUNCTUATION;
            default:
                return CharCategory.SYMBOL;
        }
    }

    /** Kotlin callers read the category as type. */
    public CharCategory getType() {
        return category;
    }

    /** Kotlin callers read the label as value. */
    public String getValue() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LetterKey)) {
            return false;
        }
        LetterKey other = (LetterKey) o;
        // text and code derive from label, so label and category alone decide equality; hashCode
        // uses the same two.
        return Objects.equals(label, other.label) && category == other.category;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(label) * 31 + Objects.hashCode(category);
    }

    @Override
    public String toString() {
        return "LetterKey(label=" + label + ", category=" + category + ")";
    }
}
