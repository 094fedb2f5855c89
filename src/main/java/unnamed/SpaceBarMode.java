package unnamed;

/**
 * What a long press on the space bar does: SPACEBAR types a second space and refreshes the
 * language label, LANGUAGE_PICKER is left to the language key.
 */
public enum SpaceBarMode {
    SPACEBAR,
    LANGUAGE_PICKER
}
