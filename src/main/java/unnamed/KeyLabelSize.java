package unnamed;

/**
 * Text size of the key labels.
 */
public enum KeyLabelSize {
    SMALL,
    MEDIUM,
    LARGE
}
