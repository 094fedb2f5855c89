/*
 * Loads emoji keyword data from one JSON asset per active language and keeps the parsed data per
 * locale. It merges that data into a lowercase keyword-to-emoji index. loadAll serialises reloads
 * with a mutex, prunes locales that are no longer active, parses the rest and then swaps in a
 * rebuilt index. Callers read keywordIndex without taking the lock and call ensureLoaded to
 * trigger the first load.
 */
package unnamed

import android.content.Context
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Data repository for loading multi-language emoji data from JSON assets.
 *
 * Loads emoji-to-keyword mappings from the assets/emoji/ directory and merges them into a
 * unified keyword index keyed by lowercase keyword.
 *
 * Thread-safe: asset I/O and index building run on Dispatchers.IO under a mutex.
 */
class EmojiRepository(
    private val context: Context,
    private val config: LanguageStateHolder,
) {
    private val dispatcher = Dispatchers.IO

    private val mutex = Mutex()

    /**
     * Touched only under the mutex in loadAll. Entries survive across reloads, so a locale that
     * fails to reload keeps its earlier data while it stays active.
     */
    private val loadedLanguages = mutableMapOf<String, EmojiLanguageData>()
    /**
     * The whole map is replaced, never mutated, and it is volatile so lock-free readers see either
     * the old index or the new one.
     */
    @Volatile
    @JvmField
    var keywordIndex = emptyMap<String, List<String>>()
    private var keywords = emptySet<String>()

    suspend fun loadAll(): Result<Unit> =
        withContext(dispatcher) {
            mutex.withLock {
                // Any exception becomes a failed Result, and the published index then stays as it
                // was.
                runCatching {
                    // Drops cached data for locales that are no longer in the active list before
                    // reloading the rest.
                    loadedLanguages.keys.retainAll(config.activeLanguages.value.toSet())
                    for (locale in config.activeLanguages.value) {
                        loadLanguage(locale)?.let { loadedLanguages[locale] = it }
                    }
                    val index = buildKeywordIndex()
                    keywordIndex = index
                    keywords = index.keys
                }
            }
        }

    private fun loadLanguage(locale: String): EmojiLanguageData? =
        try {
            val fileName = "emoji/$locale.json"
            val jsonString =
                context.assets.open(fileName).bufferedReader().use {
                    it.readText()
                }

            val json = JSONObject(jsonString)
            // The stored locale comes from the file's own "language" field, not from the locale
            // used to pick the file.
            val language = json.getString("language")
            val emojisJson = json.getJSONObject("emojis")
            val emojis = mutableMapOf<String, MutableList<String>>()

            val iterator = emojisJson.keys()
            while (iterator.hasNext()) {
                val emoji = iterator.next()
                val keywordsArray = emojisJson.getJSONArray(emoji)
                val keywordsList = mutableListOf<String>()
                for (i in 0 until keywordsArray.length()) {
                    keywordsList.add(keywordsArray.getString(i))
                }
                emojis[emoji] = keywordsList
            }

            EmojiLanguageData(
                locale = language,
                emojis = emojis as Map<String, List<String>>,
            )
        } catch (e: Exception) {
            // A missing asset, malformed JSON or a missing "language" or "emojis" key gives null,
            // so that locale is skipped.
            null
        }

    /** Loads the emoji files unless the index holds keywords already; a failed load is retried next time. */
    suspend fun ensureLoaded() {
        // If every load fails or yields no keywords, the index stays empty and each later call
        // loads again.
        if (keywordIndex.isEmpty()) {
            loadAll()
        }
    }

    private fun buildKeywordIndex(): Map<String, List<String>> {
        val index = mutableMapOf<String, MutableList<String>>()

        loadedLanguages.values.forEach { languageData ->
            languageData.emojis.forEach { (emoji, keywordList) ->
                keywordList.forEach { keyword ->

                    val normalized = keyword.lowercase(Locale.ROOT)
                    // Keywords are merged case-insensitively: "Smile" and "smile" share one entry,
                    // and the same emoji listed under both is added twice, in language and file
                    // order.
                    val emojiList = index.getOrPut(normalized) { mutableListOf() }
                    emojiList.add(emoji)
                }
            }
        }

        // Copies each list so the published index holds no mutable lists.
        return index.mapValues { (_, emojis) -> emojis.toList() }
    }

    companion object
}
