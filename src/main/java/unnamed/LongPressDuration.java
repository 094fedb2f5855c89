package unnamed;

/**
 * How long a key must be held before its long-press action (also named DurationLevel by the typing screen).
 */
public enum LongPressDuration {
    /**
     * Reordering constants changes ordinal() and the order of values().
     */
    SHORT,
    MEDIUM,
    LONG
}
