package unnamed

/**
 * A word of a shipped dictionary (SpellDictionaryLoader): lowercased, its frequency, the word
 * without ignorable characters (apostrophes, hyphens...) and its form without accents.
 */
data class DictionaryEntry(
    @JvmField val word: String,
    @JvmField val frequency: Int,
    @JvmField val strippedWord: String,
    @JvmField val normalized: String,
)
