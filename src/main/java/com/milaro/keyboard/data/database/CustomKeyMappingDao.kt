package com.milaro.keyboard.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** Queries on custom_key_mappings; implemented by unnamed.CustomKeyMappingDaoImpl. */
@Dao
interface CustomKeyMappingDao {
    /** Emits every mapping again whenever the table changes. */
    @Query("SELECT * FROM custom_key_mappings ORDER BY created_at")
    fun getAllMappings(): Flow<List<CustomKeyMapping>>

    /**
     * Same rows and order as getAllMappings, read once for callers that need no updates.
     */
    @Query("SELECT * FROM custom_key_mappings ORDER BY created_at")
    suspend fun getAllMappingsOnce(): List<CustomKeyMapping>

    /**
     * base_key is the primary key, so at most one row matches; null when the key has no mapping.
     */
    @Query("SELECT * FROM custom_key_mappings WHERE base_key = :baseKey LIMIT 1")
    suspend fun getMapping(baseKey: String): CustomKeyMapping?

    /** A key that already has a mapping gets the new one instead. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMapping(mapping: CustomKeyMapping)

    /**
     * Returns 0 when the key had no mapping, else 1, since base_key is unique.
     */
    @Query("DELETE FROM custom_key_mappings WHERE base_key = :baseKey")
    suspend fun deleteMapping(baseKey: String): Int

    @Query("DELETE FROM custom_key_mappings")
    suspend fun deleteAllMappings(): Int
}
