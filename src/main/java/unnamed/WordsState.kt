package unnamed

/** The learned-words screen: the words loaded so far and whether a load is running. */
data class WordsState(
    @JvmField val words: List<*>,
    @JvmField val isLoading: Boolean,
)
