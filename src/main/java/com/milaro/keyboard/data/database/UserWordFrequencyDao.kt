/*
 * Runs Room SQL on the word-frequency table. Upserts count each committed word, the finders read
 * counts for one word or a batch, and the deletes clear or trim rows by language, word, age or
 * total size. Every method suspends.
 */
package com.milaro.keyboard.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/** Queries on user_word_frequency; implemented by unnamed.UserWordFrequencyDaoImpl. */
@Dao
interface UserWordFrequencyDao {
    @Query("DELETE FROM user_word_frequency")
    suspend fun clearAll(): Int

    @Query("DELETE FROM user_word_frequency WHERE language_tag = :languageTag")
    suspend fun clearLanguage(languageTag: String): Int

    /**
     * Deletes the word in every language, not just one.
     */
    @Query("DELETE FROM user_word_frequency WHERE word_normalized = :normalizedWord")
    suspend fun deleteByNormalizedWord(normalizedWord: String): Int

    /** Keeps the maxRows most used (then most recent) rows and deletes the rest. */
    @Query(
        "DELETE FROM user_word_frequency WHERE id NOT IN " +
            "(SELECT id FROM user_word_frequency ORDER BY frequency DESC, last_used DESC LIMIT :maxRows)",
    )
    /**
     * The cap spans all languages. With 600 rows and maxRows 500, the 100 least used go, and among
     * equal frequencies the older rows go first.
     */
    suspend fun enforceMaxRows(maxRows: Int): Int

    /**
     * The unique index lets at most one row match; when none matches, the result is null.
     */
    @Query("SELECT * FROM user_word_frequency WHERE language_tag = :languageTag AND word_normalized = :normalizedWord LIMIT 1")
    suspend fun findWord(languageTag: String, normalizedWord: String): UserWordFrequency?

    @Query("SELECT * FROM user_word_frequency WHERE language_tag = :languageTag AND word_normalized IN (:words)")
    suspend fun findWords(languageTag: String, words: List<String>): List<UserWordFrequency>

    @Query("SELECT * FROM user_word_frequency WHERE language_tag = :languageTag ORDER BY frequency DESC LIMIT :limit")
    suspend fun getMostFrequentWords(languageTag: String, limit: Int): List<UserWordFrequency>

    @Query("SELECT COUNT(*) FROM user_word_frequency")
    suspend fun getTotalCount(): Int

    /** Adds one use of the word (a first use inserts it with frequency 1). */
    @Query(
        "INSERT INTO user_word_frequency (language_tag, word_normalized, frequency, last_used) VALUES (:languageTag, :normalizedWord, 1, :timestamp) " +
            "ON CONFLICT(language_tag, word_normalized) DO UPDATE SET frequency = frequency + 1, last_used = excluded.last_used",
    )
    suspend fun incrementFrequency(languageTag: String, normalizedWord: String, timestamp: Long)

    @Query(
        "INSERT INTO user_word_frequency (language_tag, word_normalized, frequency, last_used) VALUES (:languageTag, :normalizedWord, :delta, :timestamp) " +
            "ON CONFLICT(language_tag, word_normalized) DO UPDATE SET frequency = frequency + excluded.frequency, last_used = excluded.last_used",
    )
    /**
     * Adds delta instead of 1. A word at 4 with delta 3 becomes 7, and an unseen word starts at
     * delta.
     */
    suspend fun incrementFrequencyBy(languageTag: String, normalizedWord: String, delta: Int, timestamp: Long)

    /**
     * REPLACE deletes any row that clashes on id or on language and word, then inserts this one.
     * The stored frequency is therefore overwritten, not added to, and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWord(userWordFrequency: UserWordFrequency): Long

    /**
     * Only rows strictly older than timestamp go; a row used exactly at timestamp stays.
     */
    @Query("DELETE FROM user_word_frequency WHERE last_used < :timestamp")
    suspend fun pruneStaleEntries(timestamp: Long): Int

    /**
     * Matches by id alone, so the object should come from a read; one with id 0 matches no row and
     * changes nothing.
     */
    @Update
    suspend fun updateWord(userWordFrequency: UserWordFrequency)

    /** The stored frequencies of the given normalized words (words never used have no row). */
    suspend fun getFrequencies(words: List<String>, languageTag: String): List<UserWordFrequency> =
        if (words.isEmpty()) emptyList() else findWords(languageTag, words)
}
