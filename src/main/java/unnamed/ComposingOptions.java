package unnamed;

/**
 * How the output bridge composes: the smallest and largest word length it composes (shorter or
 * longer words are committed directly), and the languages it composes for (null: any); composing
 * is on while the range is not empty.
 */
public final class ComposingOptions {
    public final int minLength;
    public final int maxLength;
    public final String language;
    public final Object source;
    public final boolean enabled;

    public ComposingOptions(int minLength, int maxLength, String language, Object source) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.language = language;
        this.source = source;
        // Off when maxLength is 0 or less or the range is empty. For example, min 3 with max 2 is
        // off, and min 2 with max 2 is on.
        this.enabled = maxLength > 0 && minLength <= maxLength;
    }
}
