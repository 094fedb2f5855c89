package com.milaro.keyboard.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * User-specific kanji selection frequency.
 * Enables ranking kanji based on individual writing patterns:
 * - こうえん → 公園 (if user frequently writes formal documents)
 * - こうえん → 校園 (if user is a student writing school narratives)
 * - こうえん → 構演 (if user writes about technical topics)
 */
@Entity(
    tableName = "user_kanji_frequency",
    indices = [
        androidx.room.Index(value = ["reading", "frequency"]),
    ],
)
/**
 * No unique constraint covers (reading, surface), so the same pair can appear in several rows. The
 * reading-first index serves lookups by reading alone or by reading with frequency, but not by
 * surface alone.
 */
data class UserKanjiFrequency(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    /**
     * Hiragana reading (e.g., "こうえん")
     */
    val reading: String,
    /**
     * Kanji surface form chosen by user (e.g., "公園")
     */
    val surface: String,
    /**
     * Number of times user selected this kanji for this reading
     */
    val frequency: Long = 1,
    /**
     * Timestamp of most recent selection
     */
    val lastUsed: Long = System.currentTimeMillis(),
)
