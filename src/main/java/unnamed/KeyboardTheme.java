package unnamed;

/**
 * A keyboard theme: its id (stored in the settings), the name the theme picker shows, and its
 * colours. colors(), getColors(), getScheme() and getPalette() are the names callers use for the
 * same palette.
 */
public class KeyboardTheme {
    private final String id;
    private final String displayName;
    private final ColorPalette colors;

    public KeyboardTheme(String id, String displayName, ColorPalette colors) {
        this.id = id;
        this.displayName = displayName;
        this.colors = colors;
    }

    public final String getId() {
        return id;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final ColorPalette colors() {
        return colors;
    }

    public final ColorPalette getColors() {
        return colors;
    }

    public final ColorPalette getScheme() {
        return colors;
    }

    public final ColorPalette getPalette() {
        return colors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly this class can be equal, so a subclass instance never equals a
        // KeyboardTheme and equals stays symmetric.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        KeyboardTheme t = (KeyboardTheme) o;
        // No field may be null: equals and hashCode call methods on all three, and a null one
        // throws NullPointerException.
        return id.equals(t.id) && displayName.equals(t.displayName) && colors.equals(t.colors);
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + displayName.hashCode()) * 31 + colors.hashCode();
    }

    @Override
    public String toString() {
        // The colours are left out of the text.
        return "KeyboardTheme(id=" + id + ", displayName=" + displayName + ")";
    }
}
