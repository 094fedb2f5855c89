package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The recently used emoji, newest first, at most 50 (KeyboardTasks.recordRecent keeps the order
 * and the limit). They live in the shared preferences file "recent_emoji" as one comma-joined
 * string under "recent-emoji" (written by SuggestionTask kind 12); the preferences are opened on
 * the IO dispatcher when the provider is made, and readers wait for them.
 */
class RecentEmojiProvider(
    private val context: Context,
    private val scope: CoroutineScope,
) : androidx.emoji2.emojipicker.RecentEmojiProvider {
    @JvmField val mutex = Mutex()

    @JvmField val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField val preferencesState = MutableStateFlow<SharedPreferences?>(null)

    init {
        // Opening the preferences file reads from disk, so it runs on IO. Until it is set, load
        // and save suspend on preferencesState.
        scope.launch(ioDispatcher) {
            preferencesState.value = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
    }

    /** The recent emoji, newest first, as a new list the caller may change. */
    suspend fun load(): MutableList<String> {
        // Suspends until init has opened the preferences.
        val preferences = preferencesState.filterNotNull().first()
        val stored = withContext(ioDispatcher) { preferences.getString(KEY, null) }
        // A missing key gives an empty list. Empty pieces from a doubled or trailing comma are
        // dropped.
        return stored.orEmpty().split(',').filter { it.isNotEmpty() }.toMutableList()
    }

    /** Stores the list, replacing the stored one. */
    suspend fun save(list: List<String>) {
        // The value is not used; this only waits until the preferences are open before
        // SuggestionTask writes.
        preferencesState.filterNotNull().first()
        @Suppress("UNCHECKED_CAST")
        val write = SuggestionTask(this, list, null, 12) as suspend CoroutineScope.() -> Any?
        withContext(ioDispatcher, write)
    }

    override suspend fun getRecentEmojiList(): List<String> = load()

    /** Records a picked emoji: it moves to the front of the list. */
    override fun recordSelection(emoji: String) {
        // Launched without waiting, so a list read right after this returns may not hold the emoji
        // yet.
        scope.launch { KeyboardTasks(context).recordRecent(this@RecentEmojiProvider, emoji) }
    }

    companion object {
        const val PREFERENCES_NAME = "recent_emoji"
        const val KEY = "recent-emoji"
    }
}
