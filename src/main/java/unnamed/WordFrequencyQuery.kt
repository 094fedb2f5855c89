/*
 * Reads word data from the learned-word store and turns database errors into empty or all-false
 * results. loadWordFrequency reads one word's frequency through the user word DAO, loadSuggestions
 * checks words against validation and the per-language word cache, and loadBigrams collects
 * learned frequencies for a word list. SQLite errors mark the store's database unhealthy.
 */
package unnamed

import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteException
import kotlinx.coroutines.coroutineScope

class WordFrequencyQuery {
    /**
     * Gives 0 when the word has no row.
     */
    suspend fun loadWordFrequency(
        database: DatabaseHolder,
        word: String,
        language: String,
    ): Int = database.userWordFrequencyDao.findWord(word, language)?.frequency ?: 0

    suspend fun loadSuggestions(
        words: ArrayList<String>,
        learnedWordManager: LearnedWordManager,
    ): Map<String, Boolean> {
        if (words.isEmpty()) {
            return emptyMap()
        }
        val lang: String = learnedWordManager.languageManager.currentLanguage.value

        try {
            // The language's words are loaded before the cache is read below.
            learnedWordManager.loadLanguageWords(lang)

            val results = mutableMapOf<String, Boolean>()
            val needsDbCheck = mutableMapOf<String, String>()

            for (w in words) {
                val trimmed = w.trim()
                // Results are keyed by the untrimmed input, while validation and normalization use
                // the trimmed form.
                if (!learnedWordManager.isValidWord(trimmed)) {
                    results[w] = false
                } else {
                    needsDbCheck[w] = learnedWordManager.normalizeWord(trimmed)
                }
            }

            val dbSet =
                synchronized(learnedWordManager.cacheLock) {
                    learnedWordManager.wordCache.get(lang) ?: emptySet()
                }

            for (w in words) {
                if (w in results) continue
                val suggestible = needsDbCheck[w]
                results[w] = suggestible != null && suggestible in dbSet
            }

            // A successful check resets the store's failure count.
            learnedWordManager.failureCount.set(0)
            return results
        } catch (e: SQLiteDatabaseCorruptException) {
            learnedWordManager.setDatabaseHealthy(false)
            return words.associateWith { false }
        } catch (e: SQLiteException) {
            learnedWordManager.setDatabaseHealthy(false)
            return words.associateWith { false }
        } catch (e: Exception) {
            return words.associateWith { false }
        }
    }

    suspend fun loadBigrams(
        words: List<String>,
        learnedWordManager: LearnedWordManager,
    ): Map<String, Int> {
        try {
            // An empty list or a store that asks to skip the database returns at once, before any
            // query.
            if (learnedWordManager.shouldSkipDatabase() || words.isEmpty()) {
                return emptyMap()
            }
            val frequencies = LinkedHashMap<String, Int>()
            // coroutineScope returns only after every child coroutine started inside it has
            // finished.
            coroutineScope {
                learnedWordManager.collectFrequencies(words, frequencies)
            }
            // Only a successful collection lowers the failure count.
            learnedWordManager.decrementFailures()
            return frequencies
        } catch (e: SQLiteDatabaseCorruptException) {
            learnedWordManager.setDatabaseHealthy(false)
        } catch (e: SQLiteException) {
            learnedWordManager.setDatabaseHealthy(false)
        } catch (e: Exception) {}
        // Reached after any caught error, so callers always get a map, which is empty on failure.
        return emptyMap()
    }
}
