package unnamed

/**
 * An input field with a suggestion row whose suggestions are (re)loaded in the background
 * (RetryScheduler, BackgroundJob kind 3): the typed text, the suggestions shown, and a token that
 * tells the latest load from older ones that finish late.
 */
class RetryOwner(
    /** The dictionaries the suggestions come from. */
    @JvmField val currentTrie: CoroutineOwner,
    @JvmField var language: String,
    onSuggestions: (List<String>) -> Unit,
) {
    /** The text typed so far and the suggestions shown for it. */
    class Input(private val onUpdate: (List<String>) -> Unit) {
        @JvmField val text = StringBuilder()

        /** Set when suggestions arrived for an empty text and wait to be shown. */
        @JvmField var hasPending = false

        @JvmField var suggestions: List<String> = emptyList()

        /**
         * Only forwards the list to onSuggestions. suggestions keeps its value until a caller
         * assigns it.
         */
        fun updateSuggestions(list: List<String>) {
            onUpdate(list)
        }
    }

    @JvmField val input = Input(onSuggestions)

    /** Grows with every load; only the load holding the latest token is applied. */
    @JvmField var loadToken = 0L
}
