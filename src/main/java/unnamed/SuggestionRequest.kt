package unnamed

/**
 * One lookup of SuggestionCache: the word as typed, its normalized form, whether it was swiped,
 * the candidates found, its number of grapheme clusters, the suggestion limit, and whether it is a
 * valid word (checked tells whether validity was looked up at all).
 */
class SuggestionRequest
    /**
     * Java callers get a constructor for each run of left-off trailing defaults. A request made
     * from just the word and its normalized form counts as valid but not checked.
     */
    @JvmOverloads
    constructor(
        @JvmField val word: String,
        @JvmField val normalized: String,
        @JvmField val swiped: Boolean = false,
        @JvmField val candidates: List<Any?> = emptyList(),
        @JvmField val wordCount: Int = 0,
        @JvmField val maxCount: Int = 0,
        @JvmField val isValid: Boolean = true,
        @JvmField val checked: Boolean = false,
    ) {
        /** A request not looked up yet, for a word of wordCount characters. */
        constructor(wordCount: Int, maxCount: Int, word: String, normalized: String) :
            this(word, normalized, false, emptyList(), wordCount, maxCount)

        // Only word, normalized, candidates and isValid are printed. There is no equals, so two
        // requests compare by identity.
        override fun toString(): String =
            "SuggestionRequest(word=$word, normalized=$normalized, candidates=$candidates, isValid=$isValid)"
    }

/** The outcome of a suggestion lookup: a response or an error. */
sealed interface ResultData

/** A finished lookup; needsConfirmation is set for a checked word that is not valid. */
class SuggestionResponse(
    @JvmField val request: SuggestionRequest,
    @JvmField val needsConfirmation: Boolean,
) : ResultData

/** A lookup that failed with error; request carries the word lowercased. */
class SuggestionError(
    @JvmField val error: Throwable,
    @JvmField val request: SuggestionRequest,
) : ResultData

/** Text-cache entry of SuggestionCache: the normalized word, its grapheme count and when it was made. */
data class CachedEntry(
    @JvmField val word: String,
    @JvmField val count: Int,
    @JvmField val timestamp: Long,
)
