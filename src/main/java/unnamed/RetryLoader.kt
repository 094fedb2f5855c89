/*
 * Recomputes suggestions after a short pause, either for the current word or for plain typing, and
 * then applies them on the main thread with the caller's load token.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun RetryOwner.retryLoad(
    hasCurrentWord: Boolean,
    currentWord: String?,
    language: String,
    loadToken: Long
) {
    // Every exception, cancellation included, is swallowed here, so a failed retry applies
    // nothing.
    try {
        delay(10)

        // The word is used only when the flag is set and the word is not null; otherwise the task
        // runs with the TYPING context.
        val suggestions = if (hasCurrentWord && currentWord != null) {
            withContext(Dispatchers.Default) {
                RetryLoadTask(
                    trie = currentTrie,
                    word = currentWord,
                    language = language,
                ).run()
            }
        } else {
            withContext(Dispatchers.Default) {
                RetryLoadTask(
                    trie = currentTrie,
                    language = language,
                    context = SuggestionContext.TYPING,
                ).run()
            }
        }

        withContext(Dispatchers.Main) {
            ApplySuggestionsTask(
                owner = this@retryLoad,
                loadToken = loadToken,
                language = language,
                suggestions = suggestions,
            ).run()
        }
    } catch (_: Exception) {
    }
}
