/*
 * Runs one learned-word operation of a LearnedWordManager, picked by caseIndex; word is a language
 * tag in cases 1 and 2 and a typed word otherwise. Case 1 lists a language's words, case 0 deletes
 * a word and then drops the manager's caches, case 2 rebuilds both caches for one language, and
 * any other index tells whether a word is known. The return value is a List, a Result or a Boolean
 * depending on the case.
 */
package unnamed

import android.database.sqlite.SQLiteException
import androidx.room.withTransaction
import com.milaro.keyboard.data.database.LearnedWord
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

@Suppress("NULL_FOR_NONNULL_TYPE")
internal class WordLearningEngineWorker(private val engine: LearnedWordManager, private val word: String, private val caseIndex: Int) {

    suspend fun execute(): Any { return when (caseIndex) {
        1 -> {
            try {
                engine.learnedWordDao.getAllLearnedWordsForLanguage(word)
            } catch (e: Exception) {
                // A failed read yields an empty list rather than an error.
                emptyList<LearnedWord>()
            }
        }

        0 -> {
            try {
                // A stored row's normalized form is preferred; only a word with no row is
                // normalized for the current language.
                val normalizedWord = engine.learnedWordDao.findNormalizedByDisplayWord(word)
                    ?: engine.textNormalizer.normalize(word, engine.languageManager.currentLanguage.value)
                val database = engine.keyboardDatabase
                database.withTransaction {
                    engine.learnedWordDao.deleteByNormalizedWord(normalizedWord)
                }
                // Both maps are emptied for every language and lastQuery is reset, so no cached
                // lookup can still return the deleted word.
                engine.wordCache.clear()
                engine.wordsByLanguage.clear()
                engine.lastQuery = ""
                Result.success(Unit)
            } catch (e: SQLiteException) {
                ErrorReporter.report(
                    tag = "WordLearningEngine",
                    priority = ErrorPriority.HIGH,
                    throwable = e, context = mapOf(
                        "operation" to
                            "deleteWordCompletely"
                    ),
                )
                Result.failure(e)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        2 -> {
            try {
                val allWords = engine.learnedWordDao.getAllLearnedWordsForLanguage(word)
                synchronized(engine.cacheLock) {
                    val wordSet: MutableSet<String> = ConcurrentHashMap.newKeySet()
                    for (learnedWord in allWords) {
                        wordSet.add(learnedWord.wordNormalized)
                    }
                    engine.wordCache.put(word, wordSet)
                }
                // Frequencies of at most 1000 words are kept for scoring
                val recentForScoring = ConcurrentHashMap<String, Int>(minOf(allWords.size, 1000))
                // The highest frequencies are kept. For example, with 1500 words only the top 1000
                // remain, and ties keep the DAO's order because the sort is stable.
                for (item in allWords.sortedByDescending { it.frequency }.take(1000)) {
                    recentForScoring.put(item.wordNormalized, item.frequency)
                }
                engine.wordsByLanguage.put(word, recentForScoring)
                Result.success(Unit)
            } catch (e: SQLiteException) {
                ErrorReporter.report(
                    tag = "WordLearningEngine",
                    priority = ErrorPriority.HIGH,
                    throwable = e,
                    context = mapOf("operation" to "initializeLearnedWordsCache", "language" to word),
                )
                engine.recordAttempt(false)
                Result.failure<Unit>(Exception("Database error initializing cache"))
            } catch (e: Exception) {
                Result.failure<Unit>(e)
            }
        }

        else -> {
            val language = engine.languageManager.currentLanguage.value
            try {
                val normalizedWord = word.trim()

                // An invalid word is reported as unknown without touching the database.
                if (!engine.isValidWord(normalizedWord)) return false

                val normalized = engine.normalizeWord(normalizedWord)

                // A cached set for the language answers directly, with no database call and no
                // change to the failure count.
                val cached = engine.wordCache[language]
                if (cached != null) {
                    return cached.contains(normalized)
                }

                val result = withContext(engine.ioDispatcher) {
                    engine.learnedWordDao.findWord(language, normalized)
                }

                // Only a completed database lookup lowers the failure count.
                engine.decrementFailures()
                result != null
            } catch (e: SQLiteException) {
                engine.recordAttempt(false)
                false
            } catch (e: Exception) {
                false
            }
        }
    } }
}
