package unnamed

/** Shows loaded suggestions on the owner's row, unless a newer load or another language started since. */
class ApplySuggestionsTask(
    @JvmField val owner: RetryOwner,
    @JvmField val loadToken: Long,
    @JvmField val language: String,
    @JvmField val suggestions: List<String>,
) {
    fun run(): Boolean {
        // A newer load token or a language switch leaves the row untouched and reports false.
        if (owner.loadToken != loadToken || owner.language != language) return false
        owner.input.hasPending = false
        owner.input.suggestions = suggestions
        owner.input.updateSuggestions(suggestions)
        return true
    }
}
