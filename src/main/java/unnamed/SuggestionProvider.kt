package unnamed

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Suggestion service for a typed text (suggestionsFor in PredictionCoroutine.kt): words from the
 * spell-check manager, cached per normalized text for five minutes, limited by the settings.
 */
class SuggestionProvider(
    @JvmField val source: CoroutineOwner,
) {
    /** The settings the lookups follow. */
    class Settings(
        @JvmField val isEnabled: Boolean,
        @JvmField val showSuggestions: Boolean,
        @JvmField val maxSuggestions: Int,
    )

    /**
     * Volatile so a lookup on another thread sees the whole Settings object that update put in
     * place.
     */
    @Volatile
    @JvmField var settings = Settings(true, true, CoroutineOwner.MAX_SUGGESTIONS)

    /** Looked-up suggestions by normalized text. */
    @JvmField val cache = ConcurrentHashMap<String, CachedSuggestions>()

    /** Follows the app settings; cached lists are dropped when they change. */
    fun update(state: SettingsState) {
        settings = Settings(state.spellCheckEnabled, state.showSuggestions, state.suggestionCount)
        /**
         * Without this, lists cached under the old limit or switches would be served until their
         * five minutes run out.
         */
        cache.clear()
    }

    /**
     * Example: "  Hello " and "hello" share one cache key. Locale.ROOT keeps the lowering the same
     * in every device locale.
     */
    fun normalize(text: String): String = text.trim().lowercase(Locale.ROOT)
}
