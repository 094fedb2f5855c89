package unnamed

/**
 * Loads suggestions from the dictionaries: completions of word, or, with no word (typing
 * context), the most frequent words of language.
 */
class RetryLoadTask(
    @JvmField val trie: CoroutineOwner,
    @JvmField val word: String? = null,
    @JvmField val language: String,
    @JvmField val context: SuggestionContext = SuggestionContext.COMPLETION,
) {
    fun run(): List<String> {
        // TYPING ignores word: the empty prefix makes completions return the language's most
        // frequent words.
        val prefix = if (context == SuggestionContext.TYPING) "" else trie.normalizer.normalize(word.orEmpty(), language)
        // At most LIMIT (8) results. Only the words are kept; the second values of the pairs are
        // dropped.
        return trie.completions(language, prefix, LIMIT).map { it.first }
    }

    companion object {
        const val LIMIT = 8
    }
}
