/*
 * Runs Room SQL on the bigram table. Upserts count each word pair, getPredictions lists likely
 * next words, and the deletes clear or trim rows by language, word, age or total size. Every
 * method suspends, so callers need a coroutine.
 */
package com.milaro.keyboard.data.database

import androidx.room.Dao
import androidx.room.Query

/** Queries on user_word_bigram; implemented by unnamed.UserWordBigramDaoImpl. */
@Dao
interface UserWordBigramDao {
    @Query("DELETE FROM user_word_bigram")
    suspend fun clearAll(): Int

    @Query("DELETE FROM user_word_bigram WHERE language_tag = :languageTag")
    suspend fun clearLanguage(languageTag: String): Int

    /**
     * Matches the word in either position and in every language, so pass the normalized form.
     */
    @Query("DELETE FROM user_word_bigram WHERE word_a_normalized = :word OR word_b_normalized = :word")
    suspend fun deleteByWord(word: String): Int

    /** Keeps the maxRows most used (then most recent) pairs and deletes the rest. */
    @Query(
        "DELETE FROM user_word_bigram WHERE id NOT IN " +
            "(SELECT id FROM user_word_bigram ORDER BY frequency DESC, last_used DESC LIMIT :maxRows)",
    )
    /**
     * The cap spans all languages. For example, 1,000 rows with maxRows 800 lose the 200 lowest.
     * maxRows 0 deletes every row, and SQLite reads a negative limit as unlimited, so then nothing
     * goes.
     */
    suspend fun enforceMaxRows(maxRows: Int): Int

    /** The words that most often followed word, most frequent first. */
    @Query(
        "SELECT word_b_normalized FROM user_word_bigram WHERE language_tag = :languageTag AND word_a_normalized = :word " +
            "ORDER BY frequency DESC LIMIT :limit",
    )
    /**
     * Rows with equal frequency come back in no set order.
     */
    suspend fun getPredictions(languageTag: String, word: String, limit: Int): List<String>

    @Query("SELECT * FROM user_word_bigram WHERE language_tag = :languageTag ORDER BY frequency DESC LIMIT :limit")
    suspend fun getTopBigrams(languageTag: String, limit: Int): List<UserWordBigram>

    @Query("SELECT COUNT(*) FROM user_word_bigram")
    suspend fun getTotalCount(): Int

    /** Adds one use of the pair (a first use inserts it with frequency 1). */
    @Query(
        "INSERT INTO user_word_bigram (language_tag, word_a_normalized, word_b_normalized, frequency, last_used) " +
            "VALUES (:languageTag, :wordA, :wordB, 1, :timestamp) ON CONFLICT(language_tag, word_a_normalized, word_b_normalized) " +
            "DO UPDATE SET frequency = frequency + 1, last_used = excluded.last_used",
    )
    suspend fun incrementBigram(languageTag: String, wordA: String, wordB: String, timestamp: Long)

    @Query(
        "INSERT INTO user_word_bigram (language_tag, word_a_normalized, word_b_normalized, frequency, last_used) " +
            "VALUES (:languageTag, :wordA, :wordB, :increment, :timestamp) ON CONFLICT(language_tag, word_a_normalized, word_b_normalized) " +
            "DO UPDATE SET frequency = frequency + excluded.frequency, last_used = excluded.last_used",
    )
    /**
     * Adds increment instead of 1. A pair at frequency 3 with increment 2 becomes 5, and a new
     * pair starts at increment.
     */
    suspend fun incrementBigramBy(languageTag: String, wordA: String, wordB: String, increment: Int, timestamp: Long)

    /**
     * Only rows strictly older than cutoff go; a row whose last_used equals cutoff stays.
     */
    @Query("DELETE FROM user_word_bigram WHERE last_used < :cutoff")
    suspend fun pruneStaleEntries(cutoff: Long): Int

    suspend fun getBigramCount(): Int = getTotalCount()
}
