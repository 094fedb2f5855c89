package unnamed;

/**
 * How the keyboard is laid out on the screen (also named InputMode by the layout screen); a null setting lets the keyboard choose.
 */
public enum KeyboardDisplayModeSetting {
    DEFAULT,
    SPLIT,
    FLOATING
}
