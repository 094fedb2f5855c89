/*
 * Builds suspend lambdas for keyboard text prediction. suggestionsFor checks the settings, serves
 * cached suggestions younger than five minutes, or else runs a query on Dispatchers.Default, sorts
 * and trims the results and caches them. predictionsFor asks the bigram store for words that
 * follow the normalised previous word and keeps those starting with the current prefix.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

// collectFlowAt, kotlinx-coroutines' combine collector (library code that nothing calls), is left out.

/** Looks up suggestions for [text], serving fresh cached results and caching new ones. */
fun SuggestionProvider.suggestionsFor(text: String): suspend CoroutineScope.() -> List<String> = lookup@{
    val current = settings
    val enabled = current.isEnabled && current.showSuggestions
    val limit = if (current.isEnabled) current.maxSuggestions else 0
    if (!enabled || text.length < 1) {
        return@lookup emptyList()
    }

    val key = normalize(text)
    // For an entry stamped at 1000 ms, a read at 301001 ms gives 300001, so the entry is removed.
    // At exactly 300000 ms it is still served.
    var cached = cache.get(key)
    // Cached entries expire after five minutes.
    if (cached != null && System.currentTimeMillis() - cached.timestamp > 300000L) {
        cache.remove(key)
        cached = null
    }
    if (cached != null) {
        // The current limit is applied on read, so a smaller limit trims suggestions that were
        // cached under a larger one.
        return@lookup cached.suggestions.filterIsInstance<String>().take(limit)
    }

    val suggestions =
        try {
            withContext(Dispatchers.Default, SuggestionQuery(source, key, null, 1))
                .sortedWith(SuggestionComparator(17))
                .take(limit)
        } catch (e: Exception) {
            // Rethrowing cancellation lets cancelling the caller stop the lookup. Other failures
            // return an empty list and cache nothing.
            if (e is CancellationException) throw e
            return@lookup emptyList()
        }
    // An empty successful result is cached too, so that text is not queried again until the entry
    // expires.
    cache.put(key, CachedSuggestions(suggestions, true, System.currentTimeMillis()))
    suggestions
}

fun BigramPredictor.predictionsFor(
    limit: Int,
    previousWord: String,
    currentPrefix: String,
): suspend CoroutineScope.() -> List<String> = {
    bigramDao.getPredictions(repository.currentLanguage, repository.normalizer.normalize(previousWord, repository.currentLanguage), limit)
        .filter { it.startsWith(currentPrefix) }
}
