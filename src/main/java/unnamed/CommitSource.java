package unnamed;

/** How a committed word was entered: typed key by key, swiped, or picked from the suggestions. */
public enum CommitSource {
    TYPED,
    SWIPED,
    SELECTED
}
