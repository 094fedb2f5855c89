/*
 * Returns up to limit next-word predictions for a previous word. It tries a shared cache first,
 * then the per-locale in-memory bigram map, and only then queries the repository on its IO
 * dispatcher, caching what the query returns. A blank word gives an empty set. Any failure other
 * than cancellation is reported and also gives an empty set.
 */
package unnamed

import java.util.Collections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

internal class BigramPredictionLoader(
    private val word: String,
    private val repository: DatabaseHolder,
    private val locale: String,
    private val limit: Int,
) {
    suspend fun load(): Set<String> {
        val empty = emptySet<String>()

        return try {
            if (word.isBlank()) return empty

            val normalizedPrev = repository.normalizer.normalize(word, locale)
            // The key holds both the locale and the normalized word, so the same word in two
            // locales gets separate cache entries.
            val cacheKey = "bigram_${locale}_$normalizedPrev"

            @Suppress("UNCHECKED_CAST")
            (repository.bigramCache.get(cacheKey) as LinkedHashSet<String>?)?.let { cached ->
                return if (cached.size <= limit) cached else LinkedHashSet(cached.take(limit))
            }

            @Suppress("UNCHECKED_CAST")
            (repository.bigramsByLocale.get(locale) as Map<String, LinkedHashSet<String>>?)?.get(normalizedPrev)?.let { inMem ->
                return if (inMem.size <= limit) inMem else LinkedHashSet(inMem.take(limit))
            }

            val dispatcher = repository.ioDispatcher

            val rawResult: List<String> = withContext(dispatcher) {
                repository.queryBigrams(locale, normalizedPrev, limit)
            }

            val predictions = LinkedHashSet(rawResult)
            repository.bigramCache.put(cacheKey, predictions)

            predictions
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            ErrorReporter.e(
                "WordFrequencyRepository",
                ErrorPriority.HIGH,
                e,
                Collections.singletonMap("operation", "getBigramPredictions"),
            )
            empty
        }
    }
}
