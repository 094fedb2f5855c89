package unnamed;

/**
 * A piece of a suggestion that CaseTransformer re-cases: its text, and whether it carries
 * formatting of its own (mixed case, digits, symbols) that automatic capitalization must keep.
 */
public final class Token {
    public final String value;
    public final boolean containsFormatting;

    /**
     * Both fields are final, so a Token never changes after it is built.
     */
    public Token(String value, boolean containsFormatting) {
        this.value = value;
        this.containsFormatting = containsFormatting;
    }
}
