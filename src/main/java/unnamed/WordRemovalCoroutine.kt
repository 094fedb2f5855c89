/*
 * Deletes a word from the database and the caches, and reports whether a word is removable.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WordRemovalCoroutine(
    private val cache: SuggestionCache,
    private val word: String,
) {
    suspend fun removeWord(): Result<Unit> =
        try {
            cache.database.deleteWord(word).also {
                // The caches are cleared once deleteWord returns, whatever its Result holds; a
                // thrown exception skips this step and becomes a failure.
                cache.removeFromCaches(word)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun isRemovable(): Boolean {
        val settings = cache.settings
        // With spell check off the word is removable, and a failed validity check gives false.
        if (!settings.spellCheckEnabled) return true

        val normalizedWord = cache.normalizeWord(word)
        return try {
            withContext(Dispatchers.Default) { cache.database.isValidWord(normalizedWord) }
        } catch (e: Exception) {
            false
        }
    }
}
