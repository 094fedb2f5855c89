package com.milaro.keyboard.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import unnamed.LearnedWordSource

/**
 * A word the user typed, swiped or picked, one row per language and normalized form
 * (table learned_words, mirrored into the full-text table learned_words_fts).
 */
@Entity(
    tableName = "learned_words",
    indices = [
        Index(value = ["language_tag", "word_normalized"], name = "idx_exact_lookup", unique = true),
        Index(value = ["language_tag", "frequency", "last_used"], name = "idx_frequency_recent"),
        Index(value = ["frequency", "last_used"], name = "idx_cleanup"),
    ],
)
/**
 * language_tag plus word_normalized is unique (idx_exact_lookup), so one word in two languages is
 * two rows with separate frequencies.
 */
data class LearnedWord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val word: String,
    @ColumnInfo(name = "word_normalized")
    val wordNormalized: String,
    @ColumnInfo(name = "language_tag")
    val languageTag: String,
    val frequency: Int = 1,
    val source: LearnedWordSource,
    @ColumnInfo(name = "character_count")
    val characterCount: Int,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "last_used")
    val lastUsed: Long,
) {
    companion object {
        /** A word learned for the first time now: frequency 1, id left for SQLite to assign. */
        @JvmStatic
        fun create(
            word: String,
            wordLower: String,
            language: String,
            source: LearnedWordSource,
        ): LearnedWord {
            // One clock reading for both times, so createdAt equals lastUsed for a new word.
            val now = System.currentTimeMillis()
            // characterCount counts code points, not UTF-16 units: "a😀" has length 3 but gives 2.
            return LearnedWord(
                word = word,
                wordNormalized = wordLower,
                languageTag = language,
                frequency = 1,
                source = source,
                characterCount = word.codePointCount(0, word.length),
                createdAt = now,
                lastUsed = now,
            )
        }
    }
}
