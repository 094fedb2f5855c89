package unnamed;

/**
 * How the keyboard is placed on screen. SwitchMaps gives FLOATING its own case: the floating
 * keyboard caps its label size lower.
 */
public enum DisplayMode {
    /**
     * Renaming a constant changes its name(), and moving one changes its ordinal().
     */
    STANDARD,
    ONE_HANDED_LEFT,
    ONE_HANDED_RIGHT,
    FLOATING
}
