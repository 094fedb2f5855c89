package unnamed;

/** The theme that follows the system's wallpaper colours (ThemeHolder.getScheme builds it). */
public final class ColorSchemeHolder extends KeyboardTheme {
    /**
     * A fixed id shared by every instance, whatever its palette.
     */
    public static final String ID = "default";

    public ColorSchemeHolder(ColorPalette palette) {
        super(ID, "Dynamic", palette);
    }
}
