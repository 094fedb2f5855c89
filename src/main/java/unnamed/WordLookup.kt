package unnamed

/**
 * Vocabulary of the swipe decoder: the words of the dictionaries of the given languages, most
 * frequent first, read from the spell-check manager (which loads a dictionary the first time it is
 * asked for). Words with characters other than letters, apostrophes and hyphens are left out.
 */
class WordLookup(private val owner: CoroutineOwner) {
    /** Up to [limit] words of each language, most frequent first; a word found twice is kept once. */
    suspend fun words(languages: List<String>, limit: Int = MAX_WORDS_PER_LANGUAGE): List<String> {
        // Keeps the order in which words were first found. A word a later language also has keeps
        // its first place.
        val result = LinkedHashSet<String>()
        for (language in languages) {
            // Loading fails quietly for a language without a dictionary.
            if (!owner.resume(language)) continue
            val entries = owner.wordFrequencies[language] ?: continue
            entries
                .asSequence()
                .filter { (word, _) -> word.isNotEmpty() && word.all { it.isLetter() || it == '\'' || it == '-' } }
                .sortedByDescending { it.second }
                .take(limit)
                .forEach { result.add(it.first) }
        }
        return result.toList()
    }

    companion object {
        const val MAX_WORDS_PER_LANGUAGE = 30_000
    }
}
