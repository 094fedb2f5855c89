/*
 * Builds up to five word suggestions for typed input from a per-language in-memory cache and
 * several database queries, and also loads typed-array entries concurrently. The suggestion search
 * fills an insertion-ordered map. Each later source fills only the remaining slots and skips words
 * already present. The result is sorted by frequency, highest first, and cut to five. Throttling
 * and length limits are checked before any lookup. SQLite errors mark the database unhealthy, and
 * runs that finish normally call decrementFailures.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteException
import com.milaro.keyboard.data.database.LearnedWord
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Loads every entry of [typedArray] concurrently and waits for all of them.
 */
internal suspend fun loadTypedArrayEntries(
    loader: ResourceLoader,
    context: Context,
    typedArray: TypedArray,
    resourceIds: IntArray,
    names: Array<String>,
) = coroutineScope {
    (0 until typedArray.length()).map { index ->
        async { loader.load(index, context, typedArray, resourceIds, names) }
    }.awaitAll()
}

/**
 * Collects up to five learned words that match [input], as word/frequency pairs.
 * Sources are tried in order: the in-memory cache, an exact match, a prefix match,
 * frequent words that match once ignorable characters are removed, and finally
 * words of similar length.
 */
internal suspend fun LearnedWordManager.findSimilarLearnedWords(
    input: String,
    language: String,
): List<Pair<String, Int>> = coroutineScope {
    try {
        val trimmedInput = input.trim()
        // Input that is blank, or longer than 50 characters after trimming, returns nothing
        // without touching the cache or the database.
        if (trimmedInput.isBlank() || trimmedInput.length > 50) return@coroutineScope emptyList()

        val normalizedInput = normalizeWord(trimmedInput)
        // The 50-character limit is checked again on the normalized form, and a throttled manager
        // also gets an empty result.
        if (normalizedInput.length > 50 || isThrottled()) return@coroutineScope emptyList()

        // Keys are words and values are frequencies, and the containsKey checks below keep the
        // first frequency found for a word.
        val suggestionMap = linkedMapOf<String, Int>()
        val strippedInput = normalizedInput.withoutIgnorableChars()

        val cache = wordsByLanguage[language]
        if (cache != null) {
            cache[normalizedInput]?.let { suggestionMap[normalizedInput] = it }
            // The prefix scan needs at least two characters and leaves out the exact key, which
            // the line above already handled.
            if (suggestionMap.size < 5 && normalizedInput.length >= 2) {
                cache.entries
                    .filter { it.key.startsWith(normalizedInput) && it.key != normalizedInput }
                    .sortedByDescending { it.value }
                    .take(5 - suggestionMap.size)
                    .forEach { suggestionMap[it.key] = it.value }
            }
            // If the cache alone fills all five slots, the database queries are skipped.
            if (suggestionMap.size >= 5) {
                decrementFailures()
                return@coroutineScope suggestionMap.toList().sortedByDescending { it.second }.take(5)
            }
        }

        // Each database lookup below is optional; a failing one only skips that source.
        if (!suggestionMap.containsKey(normalizedInput)) {
            try {
                learnedWordDao.findExactWord(language, normalizedInput)?.let { suggestionMap[it.word] = it.frequency }
            } catch (e: Exception) {
            }
        }

        if (suggestionMap.size < 5 && normalizedInput.length >= 2) {
            try {
                learnedWordDao.findWordsWithPrefix(language, normalizedInput, 5 - suggestionMap.size)
                    .forEach { word ->
                        if (!suggestionMap.containsKey(word.word)) {
                            suggestionMap[word.word] = word.frequency
                        }
                    }
            } catch (e: Exception) {
            }
        }

        if (suggestionMap.size < 5 && strippedInput.length >= 2) {
            try {
                // A short stripped input such as "ab" scans the 200 most frequent words, and a
                // longer one scans 100.
                val limit = if (strippedInput.length <= 3) 200 else 100
                learnedWordDao.getMostFrequentWords(language, limit)
                    .filter { word ->
                        val strippedWord = word.wordNormalized.withoutIgnorableChars()
                        // Only words whose normalized form contained ignorable characters are
                        // kept, and their stripped form must start with the stripped input,
                        // ignoring case.
                        strippedWord != word.wordNormalized &&
                            strippedWord.startsWith(strippedInput, ignoreCase = true) &&
                            !suggestionMap.containsKey(word.word)
                    }
                    .sortedByDescending { it.frequency }
                    .take(5 - suggestionMap.size)
                    .forEach { suggestionMap[it.word] = it.frequency }
            } catch (e: Exception) {
            }
        }

        if (suggestionMap.size < 5 && normalizedInput.length >= 4) {
            val runtime = Runtime.getRuntime()
            // Skip the length-range scan when less than 50 MB of heap is left
            if (runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) < 52428800L) {
                return@coroutineScope suggestionMap.toList().sortedByDescending { it.second }.take(5)
            }
            try {
                // For "hello" (length 5), the query range is 3 to 7 characters and returns at most
                // 500 rows. Candidates are ranked by edit distance, smallest first, and ties go to
                // the higher frequency.
                val minLength = (normalizedInput.length - 2).coerceAtLeast(1)
                val maxLength = normalizedInput.length + 2
                learnedWordDao.getWordsByLengthRange(language, minLength, maxLength, 500)
                    .asSequence()
                    .filter { it.wordNormalized.isNotEmpty() }
                    .map { editDistance(normalizedInput, it.wordNormalized) to it }
                    .filter { (_, word) ->
                        word.wordNormalized != normalizedInput && !suggestionMap.containsKey(word.word)
                    }
                    .sortedWith(compareBy<Pair<Int, LearnedWord>> { it.first }.thenByDescending { it.second.frequency })
                    .take(5 - suggestionMap.size)
                    .toList()
                    .forEach { (_, word) -> suggestionMap[word.word] = word.frequency }
            } catch (e: Exception) {
            }
        }

        // This point is reached only after every applicable source has been tried, since failing
        // lookups were skipped rather than rethrown.
        decrementFailures()
        suggestionMap.toList().sortedByDescending { it.second }.take(5)
    } catch (e: SQLiteDatabaseCorruptException) {
        // The corrupt-database exception is a subclass of SQLiteException, so it must be caught
        // first. Both branches mark the database unhealthy.
        setDatabaseHealthy(false)
        emptyList()
    } catch (e: SQLiteException) {
        setDatabaseHealthy(false)
        emptyList()
    } catch (e: Exception) {
        // Any other failure yields an empty list and leaves the health flag unchanged.
        emptyList()
    }
}

/** Removes the characters that [CharClassifier.isIgnorable] reports, if there are any. */
private fun String.withoutIgnorableChars(): String =
    if (any { CharClassifier.isIgnorable(it) }) filterNot { CharClassifier.isIgnorable(it) } else this
