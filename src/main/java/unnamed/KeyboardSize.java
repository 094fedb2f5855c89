package unnamed;

/**
 * Speed of the space-bar cursor control (SettingsState.cursorSpeed; also named SizeLevel by the typing screen).
 */
public enum KeyboardSize {
    SLOW,
    MEDIUM,
    FAST
}
