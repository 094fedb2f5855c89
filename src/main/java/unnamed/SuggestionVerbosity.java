package unnamed;

/**
 * How many suggestions a lookup keeps (part of the spelling library that the project carries as
 * its own code): the top one, all of the closest distance, or all within the edit limit.
 */
public enum SuggestionVerbosity {
    /**
     * Declaration order fixes the ordinals (Top 0, Closest 1, All 2), so reordering changes them.
     */
    Top,
    Closest,
    All
}
