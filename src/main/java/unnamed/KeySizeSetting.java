package unnamed;

/**
 * Height of the keys.
 */
public enum KeySizeSetting {
    SMALL,
    MEDIUM,
    LARGE
}
