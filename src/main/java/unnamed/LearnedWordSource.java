package unnamed;

/**
 * How a learned word came in; stored by name in learned_words.source (see LearnedWordSourceParser).
 * Declaration order fixes ordinal(), so reordering constants changes ordinal values.
 */
public enum LearnedWordSource {
    /**
     * Renaming a constant makes rows stored under its old name fail to parse.
     */
    USER_TYPED,
    SWIPE_LEARNED,
    USER_SELECTED,
    IMPORTED,
}
