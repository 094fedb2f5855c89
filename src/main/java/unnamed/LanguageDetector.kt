package unnamed

/**
 * Language detector (BackgroundWorkCoroutine task 24): picks the typing language among detected
 * candidates (LanguageCandidate) and applies it through ApplyLanguageBlock.
 */
class LanguageDetector(
    @JvmField val languageManager: LanguageStateHolder,
) {
    /**
     * The enabled language detected with the highest confidence, at least MIN_CONFIDENCE; throws
     * when no candidate qualifies (task 24 then falls back to the best weighted candidate).
     */
    fun detectLanguage(candidates: List<*>): String {
        // Read once, so every candidate is checked against the same enabled set.
        val enabled = languageManager.enabledLanguages.value
        val best =
            candidates
                .filterIsInstance<LanguageCandidate>()
                .filter { it.language in enabled && it.confidence >= MIN_CONFIDENCE }
                .maxByOrNull { it.confidence }
        return best?.language ?: throw IllegalStateException("no language detected with enough confidence")
    }

    /** Makes language the active typing language (detected: kind 0; fallback: kind 1, only when enabled). */
    suspend fun apply(language: String, fallback: Boolean) {
        // Only a fallback is checked against the enabled set; a detected language is applied as it
        // is.
        if (fallback && language !in languageManager.enabledLanguages.value) return
        // An already active language is not set again.
        if (languageManager.activeLanguage.value != language) languageManager.setLanguage(language)
    }

    companion object {
        const val MIN_CONFIDENCE = 0.6f
    }
}
