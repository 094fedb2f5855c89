package unnamed

import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException

import com.milaro.keyboard.data.database.LearnedWord

import kotlinx.coroutines.sync.withLock

import java.util.concurrent.ConcurrentHashMap

/**
 * Returns success(null) when learning is off, the word is invalid, or a recoverable database error
 * occurs; only other exceptions yield a failure.
 */
internal suspend fun LearnedWordManager.learnWord(
    word: String,
    source: LearnedWordSource,
): Result<LearnedWord?> {
    if (!lastSuggestionResult.learningEnabled) return Result.success(null)

    val language = keyboardSettings.activeLanguage.value
    return try {
        val normalizedWord = word.trim()
        // Validation runs on the trimmed word, so surrounding whitespace alone never makes a word
        // invalid.
        if (!isValidWord(normalizedWord)) return Result.success(null)

        val wordLower = normalizeWord(normalizedWord)
        val dbSource =
            when (source) {
                LearnedWordSource.USER_TYPED -> WordSource.USER_TYPED
                LearnedWordSource.SWIPE_LEARNED -> WordSource.SWIPE_LEARNED
                LearnedWordSource.USER_SELECTED -> WordSource.USER_SELECTED
            }

        val learnedWord =
            LearnedWord.create(
                word = normalizedWord,
                wordLower = wordLower,
                language = language,
                source = dbSource,
            )

        // The database write and the cache updates happen under the same lock so the cache never
        // records a word the write did not reach.
        eventHistory.withLock {
            learnedWordDao.learnWord(learnedWord)

            synchronized(cacheLock) {
                val cache = wordCache.get(language) ?: ConcurrentHashMap.newKeySet()
                cache.add(wordLower)
                // Put back explicitly because the set may be new for this language.
                wordCache.put(language, cache)
                // Counts are only kept for languages that already have a frequency map
                wordsByLanguage[language]?.let { counts ->
                    counts[wordLower] = (counts[wordLower] ?: 0) + 1
                }

                // Clears the remembered query so the next lookup for this language is not served
                // from stale results.
                if (language == lastQuery) {
                    lastQuery = ""
                }
            }
        }

        // Reached only after a successful write, so failures are reduced only on real success.
        decrementFailures()
        Result.success(learnedWord)
    } catch (e: SQLiteFullException) {
        AppLog.e(
            "WordLearningEngine",
            LogLevel.HIGH,
            e,
            mapOf(
                "operation" to "learnWord",
                "action" to "attempting_cleanup",
            ),
        )
        // A full database triggers cleanup of old words so later attempts have room.
        recordAttempt(false)
        cleanupOldWords()
        Result.success(null)
    } catch (e: SQLiteDatabaseLockedException) {
        // A locked database is passed as true to recordAttempt, unlike the other database errors.
        recordAttempt(true)
        Result.success(null)
    } catch (e: SQLiteDatabaseCorruptException) {
        AppLog.e(
            "WordLearningEngine",
            LogLevel.CRITICAL,
            e,
            mapOf(
                "operation" to "learnWord",
                "word_length" to word.length.toString(),
            ),
        )
        recordAttempt(false)
        Result.success(null)
    } catch (e: SQLiteException) {
        recordAttempt(false)
        Result.success(null)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
