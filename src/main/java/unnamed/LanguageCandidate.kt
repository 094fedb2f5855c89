package unnamed

/**
 * A language candidate of the language detector (LanguageDetector): language = the language tag,
 * confidence = how confident the detection is (0 to 1), usage = how much the user typed in it
 * (0 to 1).
 */
class LanguageCandidate(
    @JvmField val language: String,
    @JvmField val confidence: Float,
    @JvmField val usage: Float,
)
