/*
 * Turns a typed word into a suggestion response by normalizing it, counting its characters, and
 * optionally checking validity and fetching ranked suggestions from the database. Two five-minute
 * caches sit in front of this work. One is keyed by the raw word and holds the normalized form and
 * its count. The other is keyed by the normalized form and holds the suggestions and the validity
 * flag. Settings read at call time decide which lookups run, and removal clears both caches.
 */
package unnamed

import com.ibm.icu.text.BreakIterator
import com.ibm.icu.util.ULocale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class SuggestionCache(
    @JvmField val database: CoroutineOwner,
    settings: SettingsRepository,
    cacheFactory: CacheFactory,
) {
    @JvmField val textCache = cacheFactory.create<CachedEntry>("text_processing_cache", 200)
    @JvmField val suggestionCache = cacheFactory.create<CachedSuggestions>("text_suggestion_cache", 200)

    var maxSuggestionCount = 25

    var locale: ULocale = ULocale.getDefault()

    @JvmField var settings = SettingsState()

    init {
        // SupervisorJob keeps one failing child from cancelling the scope; collection runs on the
        // main dispatcher and skips consecutive equal settings.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        settings.settingsFlow
            .distinctUntilChanged()
            .onEach(SuggestionTask(this, null, 25) as suspend (SettingsState) -> Unit)
            .launchIn(scope)
    }

    suspend fun loadSuggestions(
        word: String,
        type: SuggestionType,
    ) =
        try {
            var cachedText = textCache.getOrNull<CachedEntry>(word)

            // Entries older than CACHE_TTL_MS are dropped and rebuilt.
            if (cachedText != null && System.currentTimeMillis() - cachedText.timestamp > CACHE_TTL_MS) {
                textCache.remove(word)
                cachedText = null
            }

            val (processedText, wordCount) =
                if (cachedText != null) {
                    Pair(cachedText.word, cachedText.count)
                } else {
                    val processed = normalizeWord(word)
                    // Count the break boundaries of the normalized text
                    val breaker = BreakIterator.getCharacterInstance(ULocale.forLocale(locale.toLocale())).apply { setText(processed) }
                    var count = 0
                    // next() returns -1 once past the end, so count is the number of grapheme
                    // clusters: "ab" gives 2, and an empty string gives 0.
                    while (breaker.next() != -1) {
                        count++
                    }

                    val entry = CachedEntry(processed, count, System.currentTimeMillis())
                    textCache.put(word, entry)
                    Pair(processed, count)
                }

            val currentSettings = settings
            val autocorrect = currentSettings.spellCheckEnabled
            val fuzzy = currentSettings.showSuggestions
            // With suggestions off the limit is 0, so any list taken from the cache comes out
            // empty.
            val suggestionLimit = if (fuzzy) currentSettings.suggestionCount else 0

            // Single-character words skip both lookups; for example, "a" has a count of 1.
            val useOmission = autocorrect && wordCount >= 2
            val useSymSpell = fuzzy && wordCount >= 2

            val (suggestions, isValid) =
                if (!useOmission && !useSymSpell) {
                    // Nothing is looked up or cached here, and the word counts as valid.
                    emptyList<SuggestionResult>() to true
                } else {
                    var cachedSugs = suggestionCache.getOrNull<CachedSuggestions>(processedText)

                    if (cachedSugs != null && System.currentTimeMillis() - cachedSugs.timestamp > CACHE_TTL_MS) {
                        suggestionCache.remove(processedText)
                        cachedSugs = null
                    }

                    if (cachedSugs != null) {
                        // Cached lists were cut to the limit in force when stored and are cut
                        // again to the current limit.
                        cachedSugs.suggestions.take(suggestionLimit) to cachedSugs.isValid
                    } else {
                        val flag =
                            if (useOmission) {
                                // Database calls run on the default dispatcher.
                                withContext(Dispatchers.Default) { database.isValidWord(processedText) }
                            } else {
                                true
                            }

                        val fetchedSugs =
                            if (useSymSpell) {
                                withContext(Dispatchers.Default) { database.getSuggestions(processedText) }
                                    .sortedWith(compareByDescending { it.frequency })
                                    .take(suggestionLimit)
                            } else {
                                emptyList<SuggestionResult>()
                            }

                        // Stored under the normalized text, not the raw word.
                        val newCachedEntry = CachedSuggestions(fetchedSugs, flag, System.currentTimeMillis())
                        suggestionCache.put(processedText, newCachedEntry)

                        fetchedSugs to flag
                    }
                }

            // The second argument is true only when validity was checked and the word failed the
            // check.
            SuggestionResponse(
                SuggestionRequest(
                    word,
                    processedText,
                    type == SuggestionType.SWIPED,
                    if (fuzzy) suggestions else emptyList(),
                    wordCount,
                    maxSuggestionCount,
                    isValid,
                    useOmission,
                ),
                useOmission && !isValid,
            )
        } catch (e: Exception) {
            // Any exception becomes an error result, and its request uses plain lowercase() on the
            // word rather than normalizeWord.
            SuggestionError(
                e,
                SuggestionRequest(word, word.lowercase()),
            )
        }

    suspend fun queryWord(word: String): Boolean {
        val normalized = normalizeWord(word)

        return database.queryWord(normalized)
    }

    /**
     * Text entries are keyed by the raw word and suggestion entries by the normalized text, so
     * both keys are cleared from both caches.
     */
    fun removeFromCaches(word: String) {
        textCache.remove(word)
        suggestionCache.remove(word)

        val normalized = normalizeWord(word)
        if (normalized != word) {
            textCache.remove(normalized)
            suggestionCache.remove(normalized)
        }
    }

    fun normalizeWord(word: String): String =
        if (word.isBlank()) {
            word
        } else {
            word.lowercase(locale.toLocale()).trim()
        }

    suspend fun deleteWord(word: String): Result<Unit> =
        withContext(Dispatchers.Default) { WordRemovalCoroutine(this@SuggestionCache, word).removeWord() }

    private companion object {
        private const val CACHE_TTL_MS = 300000L
    }
}
