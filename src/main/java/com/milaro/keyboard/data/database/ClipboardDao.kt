package com.milaro.keyboard.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** Queries on clipboard_items; implemented by unnamed.ClipboardDaoImpl. */
@Dao
interface ClipboardDao {
    /** The same text copied again replaces its earlier row. Returns the row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ClipboardItem): Long

    /**
     * Removes pinned and unpinned items alike; returns nothing, so a missing id goes unnoticed.
     */
    @Query("DELETE FROM clipboard_items WHERE id = :id")
    suspend fun delete(id: Long)

    @Query("DELETE FROM clipboard_items WHERE is_pinned = 0")
    suspend fun deleteAllUnpinned()

    /**
     * Only is_pinned changes; the timestamp stays, so an unpinned item goes back to its place by
     * age.
     */
    @Query("UPDATE clipboard_items SET is_pinned = :pinned WHERE id = :id")
    suspend fun updatePinned(id: Long, pinned: Boolean)

    /** Keeps the maxItems newest unpinned items; pinned items are never removed. */
    @Query(
        "DELETE FROM clipboard_items WHERE is_pinned = 0 AND id NOT IN " +
            "(SELECT id FROM clipboard_items WHERE is_pinned = 0 ORDER BY timestamp DESC LIMIT :maxItems)",
    )
    suspend fun enforceMaxItems(maxItems: Int)

    /**
     * Counts pinned items too; enforceMaxItems trims only the unpinned ones counted by
     * getUnpinnedCount.
     */
    @Query("SELECT COUNT(*) FROM clipboard_items")
    suspend fun getCount(): Int

    @Query("SELECT * FROM clipboard_items WHERE is_pinned = 1 ORDER BY timestamp DESC")
    suspend fun getPinnedItems(): List<ClipboardItem>

    /**
     * Pinned items are left out here and come from getPinnedItems, so no item appears in both
     * lists.
     */
    @Query("SELECT * FROM clipboard_items WHERE is_pinned = 0 ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getRecentItems(limit: Int): List<ClipboardItem>

    @Query("SELECT COUNT(*) FROM clipboard_items WHERE is_pinned = 0")
    suspend fun getUnpinnedCount(): Int
}
