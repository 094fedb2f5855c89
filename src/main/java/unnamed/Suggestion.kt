package unnamed

/**
 * A candidate for the suggestion strip: the word, how well it fits what was typed (higher is
 * better), its frequency (how the spell checker's candidates rank: the best highest; the position
 * of a prediction), where it came from
 * ("dictionary", "completion", "learned", "bigram") and whether its case is kept as stored.
 */
data class Suggestion(
    @JvmField val word: String,
    @JvmField val confidence: Double,
    @JvmField val frequency: Int,
    @JvmField val source: String,
    @JvmField val preserveCase: Boolean,
)

/** What the spell-check manager returns for a typed word. */
typealias SuggestionResult = Suggestion
