package com.milaro.keyboard.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A symbol the user put on a key of the layout (table custom_key_mappings, one row per key). */
@Entity(tableName = "custom_key_mappings")
data class CustomKeyMapping(
    @PrimaryKey
    @ColumnInfo(name = "base_key")
    val baseKey: String,
    @ColumnInfo(name = "custom_symbol")
    val customSymbol: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
)
