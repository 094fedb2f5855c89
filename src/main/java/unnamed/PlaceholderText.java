/*
 * Text item of the placeholder type whose equality and hash come only from its text.
 */
package unnamed;

public final class PlaceholderText extends TextItem {
    public final String text;

    public PlaceholderText(String text) {
        super(TextType.PLACEHOLDER_TEXT);
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlaceholderText)) return false;
        PlaceholderText other = (PlaceholderText) obj;
        if (!EqualityUtils.areEqual(text, other.text)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences text directly, so a null text would throw here even though equals accepts
        // it.
        return text.hashCode();
    }

    @Override
    public final String toString() {
        return "PlaceholderText(text=" + text + ")";
    }
}
