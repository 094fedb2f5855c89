/*
 * Holds one Room row per language, preceding word and following word, with a use count and a
 * last-use time. The unique lookup index is what the DAO's ON CONFLICT upserts target, and the
 * second index matches the prediction query's filter and sort.
 */
package com.milaro.keyboard.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** How often word B followed word A in a language (table user_word_bigram). */
@Entity(
    tableName = "user_word_bigram",
    indices = [
        Index(
            value = ["language_tag", "word_a_normalized", "word_b_normalized"],
            name = "idx_bigram_lookup",
            unique = true,
        ),
        Index(value = ["language_tag", "word_a_normalized", "frequency"], name = "idx_bigram_predictions"),
    ],
)
/**
 * An id of 0 lets Room assign one on insert.
 */
data class UserWordBigram(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "language_tag")
    val languageTag: String,
    @ColumnInfo(name = "word_a_normalized")
    val wordANormalized: String,
    @ColumnInfo(name = "word_b_normalized")
    val wordBNormalized: String,
    val frequency: Int = 1,
    @ColumnInfo(name = "last_used")
    val lastUsed: Long = System.currentTimeMillis(),
)
