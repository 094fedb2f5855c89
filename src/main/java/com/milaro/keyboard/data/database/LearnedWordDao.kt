package com.milaro.keyboard.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import unnamed.WordFrequency

/** Queries on learned_words (and its full-text table); implemented by unnamed.LearnedWordDaoImpl. */
@Dao
interface LearnedWordDao {
    /** Returns the new row id, or -1 when the language and normalized word are already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertWord(word: LearnedWord): Long

    @Update
    suspend fun updateWord(word: LearnedWord)

    /**
     * Same query as findWord; learnWord and importWordWithMerge use this one.
     */
    @Query("SELECT * FROM learned_words WHERE language_tag = :languageTag AND word_normalized = :wordNormalized LIMIT 1")
    suspend fun findExactWord(languageTag: String, wordNormalized: String): LearnedWord?

    @Query("SELECT * FROM learned_words WHERE language_tag = :languageTag AND word_normalized = :wordNormalized LIMIT 1")
    suspend fun findWord(languageTag: String, wordNormalized: String): LearnedWord?

    @Query("SELECT EXISTS(SELECT 1 FROM learned_words WHERE word_normalized = :wordNormalized AND language_tag = :languageTag)")
    suspend fun isWordLearned(wordNormalized: String, languageTag: String): Boolean

    @Query("DELETE FROM learned_words WHERE language_tag = :languageTag AND word_normalized = :wordNormalized")
    suspend fun removeWordComplete(languageTag: String, wordNormalized: String): Int

    @Query("SELECT * FROM learned_words WHERE language_tag = :languageTag")
    suspend fun getAllLearnedWordsForLanguage(languageTag: String): List<LearnedWord>

    /**
     * Exact, case-sensitive match on the display form; when it is stored for several languages,
     * any one row's normalized form is returned.
     */
    @Query("SELECT word_normalized FROM learned_words WHERE word = :word LIMIT 1")
    suspend fun findNormalizedByDisplayWord(word: String): String?

    @Query("SELECT DISTINCT language_tag FROM learned_words WHERE word_normalized = :wordNormalized")
    suspend fun findLanguagesForWord(wordNormalized: String): List<String>

    @Query("SELECT COUNT(*) FROM learned_words WHERE language_tag = :languageTag")
    suspend fun getWordCountForLanguage(languageTag: String): Int

    /**
     * Returns the number of words removed, 0 for an unknown language.
     */
    @Query("DELETE FROM learned_words WHERE language_tag = :languageTag")
    suspend fun clearLanguage(languageTag: String): Int

    /**
     * Fixed at 20 rows; words with equal frequency come back in no set order.
     */
    @Query("SELECT * FROM learned_words WHERE language_tag = :languageTag ORDER BY frequency DESC LIMIT 20")
    suspend fun getTopWords(languageTag: String): List<LearnedWord>

    /** Words used at least twice that start with the prefix, most frequent and recent first. */
    @Query(
        "SELECT word, frequency FROM learned_words WHERE language_tag = :languageTag AND word_normalized LIKE :prefix || '%' " +
            "AND frequency >= 2 ORDER BY frequency DESC, last_used DESC LIMIT :limit",
    )
    /**
     * prefix goes into a LIKE pattern: % or _ in it act as wildcards, and SQLite's LIKE ignores
     * ASCII case by default.
     */
    suspend fun getFrequentWordsWithPrefix(languageTag: String, prefix: String, limit: Int): List<WordFrequency>

    /** Full-text search: ftsQuery is an FTS MATCH expression. */
    @Query(
        "SELECT learned_words.* FROM learned_words_fts JOIN learned_words ON learned_words.id = learned_words_fts.rowid " +
            "WHERE learned_words_fts MATCH :ftsQuery AND learned_words.language_tag = :languageTag " +
            "ORDER BY learned_words.frequency DESC LIMIT :limit",
    )
    /**
     * A malformed MATCH expression makes SQLite throw rather than return no rows; the language
     * filter applies after the match.
     */
    suspend fun searchWords(ftsQuery: String, languageTag: String, limit: Int): List<LearnedWord>

    @Query(
        "SELECT * FROM learned_words WHERE language_tag = :languageTag AND word_normalized LIKE :prefix || '%' " +
            "ORDER BY frequency DESC, last_used DESC LIMIT :limit",
    )
    suspend fun findWordsWithPrefix(languageTag: String, prefix: String, limit: Int): List<LearnedWord>

    @Query(
        "SELECT * FROM learned_words WHERE language_tag = :languageTag " +
            "AND LENGTH(word_normalized) BETWEEN :minLength AND :maxLength ORDER BY frequency DESC LIMIT :limit",
    )
    /**
     * LENGTH counts characters, not bytes, and BETWEEN includes both bounds: 3 and 5 keep words of
     * 3, 4 or 5 characters.
     */
    suspend fun getWordsByLengthRange(languageTag: String, minLength: Int, maxLength: Int, limit: Int): List<LearnedWord>

    @Query("SELECT * FROM learned_words WHERE language_tag = :languageTag ORDER BY frequency DESC, last_used DESC LIMIT :limit")
    suspend fun getMostFrequentWords(languageTag: String, limit: Int): List<LearnedWord>

    @Query("SELECT COUNT(*) FROM learned_words")
    suspend fun getLearnedWordCount(): Int

    @Query("SELECT * FROM learned_words ORDER BY language_tag, frequency DESC")
    suspend fun getAllLearnedWords(): List<LearnedWord>

    /** Drops words used only once whose last use is older than cutoffTime. */
    @Query("DELETE FROM learned_words WHERE frequency < 2 AND last_used < :cutoffTime")
    suspend fun cleanupLowFrequencyWords(cutoffTime: Long): Int

    /**
     * Removes the word in every language, unlike removeWordComplete.
     */
    @Query("DELETE FROM learned_words WHERE word_normalized = :wordNormalized")
    suspend fun deleteByNormalizedWord(wordNormalized: String): Int

    @Query("DELETE FROM learned_words")
    suspend fun clearAll(): Int

    /** Rebuilds the full-text index from learned_words (empty after clearAll). */
    @Query("INSERT INTO learned_words_fts(learned_words_fts) VALUES('rebuild')")
    suspend fun clearAllFts()

    @Query(
        "UPDATE learned_words SET frequency = frequency + 1, last_used = :lastUsed " +
            "WHERE language_tag = :languageTag AND word_normalized = :wordNormalized",
    )
    /**
     * Returns the rows changed: 0 when the word is not stored, as nothing is inserted here.
     */
    suspend fun incrementFrequency(languageTag: String, wordNormalized: String, lastUsed: Long): Int

    /**
     * Stores a word typed, swiped or picked once more: a new word is inserted with its frequency,
     * a known one gets one more use and the new last-used time. Returns the row id.
     */
    @Transaction
    suspend fun learnWord(word: LearnedWord): Long {
        // A word already stored for this language gives -1; its frequency from the argument is
        // then not added, only one use.
        val id = insertWord(word)
        if (id != -1L) return id
        // Adds exactly 1, whatever word.frequency holds; lastUsed comes from the argument.
        incrementFrequency(word.languageTag, word.wordNormalized, word.lastUsed)
        // The ignored insert gave no id, so the stored row's id is read back; -1 if no row
        // matches.
        return findExactWord(word.languageTag, word.wordNormalized)?.id ?: -1L
    }

    /**
     * Imports a word from a backup: a known word gets the summed frequency and the later last-used
     * time, any other word is inserted.
     */
    @Transaction
    suspend fun importWordWithMerge(word: LearnedWord) {
        // Read and update run in one transaction, so no other write to the row falls between them.
        val existing = findExactWord(word.languageTag, word.wordNormalized)
        if (existing == null) {
            insertWord(word)
        } else {
            // Stored frequency 3 and backup 4 give 7; id, word, source and createdAt stay as
            // stored.
            updateWord(
                existing.copy(
                    frequency = existing.frequency + word.frequency,
                    lastUsed = maxOf(existing.lastUsed, word.lastUsed),
                ),
            )
        }
    }
}
