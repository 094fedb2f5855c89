package unnamed;

/**
 * Width of the space bar.
 */
public enum SpaceBarSize {
    /**
     * Listed from narrowest to widest.
     */
    COMPACT,
    STANDARD,
    WIDE
}
