/*
 * Holds one Room row per language and normalized word, with its use count and last-use time. The
 * unique lookup index is the conflict target of the DAO's upserts and REPLACE inserts, and the
 * ranking index matches ordering by frequency within a language.
 */
package com.milaro.keyboard.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** How often the user committed a word in a language (table user_word_frequency). */
@Entity(
    tableName = "user_word_frequency",
    indices = [
        Index(value = ["language_tag", "word_normalized"], name = "idx_user_freq_lookup", unique = true),
        Index(value = ["language_tag", "frequency"], name = "idx_user_freq_ranking"),
    ],
)
data class UserWordFrequency(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "language_tag")
    val languageTag: String,
    @ColumnInfo(name = "word_normalized")
    val wordNormalized: String,
    val frequency: Int = 1,
    @ColumnInfo(name = "last_used")
    val lastUsed: Long = System.currentTimeMillis(),
)
