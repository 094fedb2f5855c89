/*
 * Defines the Room row for the clipboard history; its unique content_hash index is what makes the
 * REPLACE insert in ClipboardDao drop an earlier row.
 */
package com.milaro.keyboard.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** One copied text of the clipboard history (table clipboard_items); content_hash is unique. */
@Entity(
    tableName = "clipboard_items",
    indices = [
        Index(value = ["content_hash"], name = "idx_clipboard_content_hash", unique = true),
        Index(value = ["timestamp"], name = "idx_clipboard_timestamp"),
        Index(value = ["is_pinned", "timestamp"], name = "idx_clipboard_pinned"),
    ],
)
/**
 * contentHash defaults to String.hashCode of content, so "ab" gives 97*31+98 = 3105; timestamp
 * defaults to the construction time in milliseconds.
 */
data class ClipboardItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val content: String,
    @ColumnInfo(name = "content_hash")
    val contentHash: Int = content.hashCode(),
    val timestamp: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "is_pinned")
    val isPinned: Boolean = false,
)
