/*
 * Every colour is a final int set once in the constructor, so a palette never changes after it is
 * built. equals and hashCode both work on the 19 theme colours, in constructor order, through
 * values(). The three alias fields are left out because each one only copies a colour already
 * counted.
 */
package unnamed;

/**
 * The 19 colours of a keyboard theme, in the order ThemeHolder passes them. background, text and
 * itemText are the names some views use for keyboardBackground and textColor.
 */
public final class ColorPalette {
    public final int keyboardBackground;
    public final int keyBackground;
    public final int specialKeyBackground;
    public final int keyPressed;
    public final int keyText;
    public final int specialKeyText;
    public final int keyBorder;
    public final int accentKeyBackground;
    public final int accentKeyPressed;
    public final int suggestionBackground;
    public final int suggestionHighlight;
    public final int keySelected;
    public final int surface;
    public final int textColor;
    public final int overlay;
    public final int accent;
    public final int trailColor;
    public final int trailHeadColor;
    public final int highlight;

    /** Same as keyboardBackground. */
    public final int background;
    /** Same as textColor. */
    public final int text;
    /** Same as textColor: the text of list items. */
    public final int itemText;

    /**
     * All 19 arguments are ints taken by position. Swapping two of them still compiles and only
     * shows up as wrong colours, so callers must keep exactly this order.
     */
    public ColorPalette(int keyboardBackground, int keyBackground, int specialKeyBackground, int keyPressed,
            int keyText, int specialKeyText, int keyBorder, int accentKeyBackground, int accentKeyPressed,
            int suggestionBackground, int suggestionHighlight, int keySelected, int surface, int textColor,
            int overlay, int accent, int trailColor, int trailHeadColor, int highlight) {
        this.keyboardBackground = keyboardBackground;
        this.keyBackground = keyBackground;
        this.specialKeyBackground = specialKeyBackground;
        this.keyPressed = keyPressed;
        this.keyText = keyText;
        this.specialKeyText = specialKeyText;
        this.keyBorder = keyBorder;
        this.accentKeyBackground = accentKeyBackground;
        this.accentKeyPressed = accentKeyPressed;
        this.suggestionBackground = suggestionBackground;
        this.suggestionHighlight = suggestionHighlight;
        this.keySelected = keySelected;
        this.surface = surface;
        this.textColor = textColor;
        this.overlay = overlay;
        this.accent = accent;
        this.trailColor = trailColor;
        this.trailHeadColor = trailHeadColor;
        this.highlight = highlight;
        // The aliases are set from the same arguments, so each always equals its source field.
        this.background = keyboardBackground;
        this.text = textColor;
        this.itemText = textColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ColorPalette)) {
            return false;
        }
        ColorPalette p = (ColorPalette) o;
        // Two palettes are equal only when all 19 colours match position by position.
        return java.util.Arrays.equals(values(), p.values());
    }

    @Override
    public int hashCode() {
        // Hashing the same array that equals compares keeps hashCode consistent with equals.
        return java.util.Arrays.hashCode(values());
    }

    /**
     * Builds a new array on every call, so a single equals call allocates two.
     */
    private int[] values() {
        return new int[] {keyboardBackground, keyBackground, specialKeyBackground, keyPressed, keyText, specialKeyText,
                keyBorder, accentKeyBackground, accentKeyPressed, suggestionBackground, suggestionHighlight, keySelected,
                surface, textColor, overlay, accent, trailColor, trailHeadColor, highlight};
    }
}
