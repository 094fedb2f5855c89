package unnamed

import com.milaro.keyboard.data.database.ClipboardDao
import com.milaro.keyboard.data.database.ClipboardItem

/**
 * Clipboard history over the clipboard_items table. Every call returns a Result so a database
 * failure reaches the caller as a failed Result instead of an exception. New clips go to the
 * front of the recent list; the recent list keeps at most [MAX_RECENT_ITEMS] items, pinned items
 * are kept until unpinned or deleted.
 */
class ClipboardRepository(private val clipboardDao: ClipboardDao) {
    /** Stores a copied text; copying the same text again moves it to the front. */
    suspend fun insert(content: String): Result<Long> =
        runCatching {
            // If the insert throws, enforceMaxItems does not run and the caller gets a failed
            // Result.
            val id = clipboardDao.insert(ClipboardItem(content = content))
            // Trimming after every insert keeps the stored list from growing past the limit.
            clipboardDao.enforceMaxItems(MAX_RECENT_ITEMS)
            id
        }

    suspend fun delete(id: Long): Result<Unit> = runCatching { clipboardDao.delete(id) }

    suspend fun setPinned(id: Long, pinned: Boolean): Result<Unit> = runCatching { clipboardDao.updatePinned(id, pinned) }

    suspend fun getPinnedItems(): Result<List<ClipboardItem>> = runCatching { clipboardDao.getPinnedItems() }

    /**
     * Reads at most MAX_RECENT_ITEMS rows, even before any trimming has run.
     */
    suspend fun getRecentItems(): Result<List<ClipboardItem>> = runCatching { clipboardDao.getRecentItems(MAX_RECENT_ITEMS) }

    /** Removes every unpinned item (the panel's "delete all"); pinned items stay. */
    @JvmName("run")
    suspend fun run(@Suppress("UNUSED_PARAMETER") unused: Any?): Result<Unit> = runCatching { clipboardDao.deleteAllUnpinned() }

    /** The number of stored items; [offset] is subtracted, so 0 gives the plain count. */
    @JvmName("read")
    suspend fun read(offset: Long): Result<Int> = runCatching { (clipboardDao.getCount() - offset).toInt() }

    /** Pinned items first, then the recent ones, newest first in each group. */
    @JvmName("load")
    suspend fun load(): Result<List<ClipboardItem>> =
        runCatching { clipboardDao.getPinnedItems() + clipboardDao.getRecentItems(MAX_RECENT_ITEMS) }

    /**
     * Same as run; the argument is ignored.
     */
    suspend fun deleteAllUnpinned(): Result<Unit> = run(null)

    /** Trims the recent list to its limit (run when the service starts). */
    suspend fun cleanup(): Result<Unit> = runCatching { clipboardDao.enforceMaxItems(MAX_RECENT_ITEMS) }

    companion object {
        /**
         * The one limit given both to enforceMaxItems and to getRecentItems. Changing it changes
         * both the trim and the read size.
         */
        const val MAX_RECENT_ITEMS = 50
    }
}
