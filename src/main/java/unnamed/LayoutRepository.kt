package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keyboard layouts: reads the layout files in assets/layouts (one JSON file per layout name, see
 * [parseLayout]), caches each built key set by layout, mode and enter action, and falls back to the
 * English layout or the built-in QWERTY when a file is missing or broken. The loading path is in
 * LayoutSuggestionLoader.kt, the fallbacks in BundledLayoutLoader (kind 1) and FallbackLoader.
 */
class LayoutRepository(
    @JvmField val context: Context,
    cacheFactory: CacheFactory,
    @JvmField val settingsRepository: SettingsRepository,
) {
    /** Built layouts by "name_MODE_ACTION". */
    @JvmField val cache: GenericCache<String, KeyboardLayout> = cacheFactory.create("keyboard_layout_cache", 48)

    /** The same cache under the name the settings collector uses. */
    val layoutCache: GenericCache<String, KeyboardLayout> get() = cache

    /** Read layout files by name, so switching modes does not read and parse the file again. */
    @JvmField val rowCache: GenericCache<String, JSONObject> = cacheFactory.create("keyboard_layout_file_cache", 8)

    /** Shared key objects by layout-file string and enter action; guarded by its own monitor. */
    @JvmField val keyCache = KeyCache()

    /**
     * store is a plain HashMap: every read and write must hold synchronized(keyCache).
     */
    class KeyCache {
        @JvmField val store: MutableMap<String, KeyboardKey> = HashMap()
    }

    /** The keys put in [cache], so that one layout's entries can be dropped together. */
    private val cachedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Layout names whose file failed to load; they use the fallback until their record expires. */
    @JvmField val failedLayouts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** When each failed layout failed. */
    @JvmField val failureTimestamps = FailureLog()

    /** How long a failed layout keeps using the fallback before its file is tried again. */
    @JvmField val failureRetentionMs: Long = 5 * 60 * 1000L

    @JvmField var lastCleanupTime: Long = System.currentTimeMillis()

    /** The failure records of layouts, by layout name. */
    class FailureLog {
        // A plain LinkedHashMap: callers lock this FailureLog (failureTimestamps) around every
        // access.
        @JvmField val map: MutableMap<String, FailureRecord> = LinkedHashMap()

        /** When the layout last failed, 0 when there is no record. */
        fun timestampOf(name: String): Long = synchronized(this) { map[name]?.timestamp ?: 0L }
    }

    data class FailureRecord(@JvmField val timestamp: Long, @JvmField val reason: String?)

    /** The layout the keyboard shows for a mode and language; the enter key takes [action]. */
    suspend fun getLayout(
        mode: KeyboardMode,
        locale: LocaleTag,
        action: ActionType,
    ): Result<KeyboardLayout> = loadLayoutSuggestions(locale, mode, action)

    /** Same as [getLayout]; null arguments stand for letters, the default language and enter. */
    suspend fun load(
        mode: KeyboardMode?,
        locale: LocaleTag?,
        action: ActionType?,
    ): Result<KeyboardLayout> = getLayout(mode ?: KeyboardMode.LETTERS, locale ?: LocaleTag.parse(LocaleTag.DEFAULT_TAG), action ?: ActionType.ENTER)

    /** The layout type the settings choose (their alternative layout; DEFAULT follows the language). */
    fun layoutTypeOf(settings: SettingsState): KeyboardLayoutType = KeyboardLayoutType.fromSetting(settings.alternativeKeyboardLayout)

    /**
     * Example with the 5-minute window: failed at t, asked at t + 4 min, true; at t + 5 min + 1
     * ms, the record is dropped and the file is read again. A name with no timestamp (0) counts as
     * expired.
     */
    fun isRecentlyFailed(name: String): Boolean {
        if (name !in failedLayouts) return false
        val failedAt = failureTimestamps.timestampOf(name)
        if (failedAt > 0L && System.currentTimeMillis() - failedAt <= failureRetentionMs) return true
        // The record expired: the file is tried again.
        failedLayouts.remove(name)
        synchronized(failureTimestamps) { failureTimestamps.map.remove(name) }
        return false
    }

    /** Records that the layout's file failed, so it uses the fallback for a while. */
    fun recordFailure(name: String, reason: String?) {
        // The timestamp is written before the name joins failedLayouts, so a concurrent
        // isRecentlyFailed never finds the name with no record and drops it.
        synchronized(failureTimestamps) {
            failureTimestamps.map[name] = FailureRecord(System.currentTimeMillis(), reason)
        }
        failedLayouts.add(name)
    }

    /** Puts a built layout into the cache. */
    fun cacheLayout(key: String, layout: KeyboardLayout) {
        // Only keys added here are tracked; a layout put into cache any other way is not dropped
        // by clearLayoutCache.
        cache.put(key, layout)
        cachedKeys.add(key)
    }

    /** Drops every cached key set of the layout. */
    fun clearLayoutCache(name: String) {
        rowCache.remove(name)
        // The trailing "_" keeps "en" from matching "english_LETTERS_ENTER" while it drops
        // "en_LETTERS_ENTER".
        val prefix = name + "_"
        // The concurrent key set's iterator never throws ConcurrentModificationException and
        // supports remove.
        val iterator = cachedKeys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key.startsWith(prefix)) {
                cache.remove(key)
                iterator.remove()
            }
        }
    }

    /** Drops every cached layout (after a change of key size or of the layout files). */
    fun clearAll() {
        cache.clear()
        rowCache.clear()
        // Shared key objects are dropped too, so the next build makes new ones.
        synchronized(keyCache) { keyCache.store.clear() }
        cachedKeys.clear()
    }

    /** The built-in layout used when no file can be read. */
    fun buildFallback(mode: KeyboardMode, action: ActionType): KeyboardLayout = createDefaultLayout(this, mode, action)

    /** Reads assets/layouts/<name>.json; a missing file throws FileNotFoundException. */
    fun readLayoutJson(context: Context, name: String): JSONObject {
        // The cached JSONObject itself is returned; callers must not change it. A missing or
        // unparsable file is never cached, so it is read again on the next call.
        rowCache.get(name)?.let { return it }
        // use closes the stream even when reading throws.
        val text = context.assets.open("$LAYOUT_DIR/$name.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        val json = JSONObject(text)
        rowCache.put(name, json)
        return json
    }

    /**
     * Builds one mode of a layout file. The file holds "name", "modes" (mode name to rows, each
     * row an array of key strings) and optional "variants" (label to long-press labels). A key
     * string in braces names an action ("{SHIFT}", "{BACKSPACE}", "{SPACE}", "{ENTER}",
     * "{MODE_NUMBERS}"...); "{ENTER}" takes the editor's action; "{}" is an empty spacer; any other
     * string is typed as it is. A mode the file lacks is taken from the built-in layout.
     */
    fun parseLayout(json: JSONObject, mode: KeyboardMode, action: ActionType): KeyboardLayout {
        val name = json.optString("name", "layout")
        val modes = json.getJSONObject("modes")
        val variants = parseVariants(json.optJSONObject("variants"))
        // optJSONArray gives null for a mode the file lacks; the built-in rows are used, but with
        // the file's name and variants.
        val rowsJson = modes.optJSONArray(mode.name)
            ?: return createDefaultLayout(this, mode, action).let { KeyboardLayout(it.rows, mode, name, variants) }
        val rows = ArrayList<List<KeyboardKey>>(rowsJson.length())
        for (i in 0 until rowsJson.length()) {
            val rowJson: JSONArray = rowsJson.getJSONArray(i)
            val row = ArrayList<KeyboardKey>(rowJson.length())
            for (j in 0 until rowJson.length()) {
                val spec = rowJson.getString(j)
                // The cache key includes the action because "{ENTER}" becomes that action, so one
                // key object serves every layout and mode with the same string and action. If
                // parseKey throws, nothing is stored.
                row.add(synchronized(keyCache) { keyCache.store.getOrPut(spec + "|" + action.name) { parseKey(spec, action) } })
            }
            // An empty row or a mode with no rows throws IllegalArgumentException instead of
            // building an empty keyboard.
            if (row.isEmpty()) throw IllegalArgumentException("Layout $name has an empty row in $mode")
            rows.add(row)
        }
        if (rows.isEmpty()) throw IllegalArgumentException("Layout $name has no rows in $mode")
        return KeyboardLayout(rows, mode, name, variants)
    }

    private fun parseVariants(json: JSONObject?): Map<String, List<String>> {
        if (json == null) return emptyMap()
        val result = LinkedHashMap<String, List<String>>()
        val names = json.keys()
        while (names.hasNext()) {
            val label = names.next()
            // A variant value that is not an array throws, failing the whole layout.
            val array = json.getJSONArray(label)
            result[label] = (0 until array.length()).map { array.getString(it) }
        }
        return result
    }

    /** The English layout file, or the built-in layout when it cannot be read (IO dispatcher). */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadFallbackWithResourcesAsync(
        repository: LayoutRepository,
        context: Context,
        mode: KeyboardMode,
        action: ActionType,
    ): KeyboardLayout =
        withContext(
            Dispatchers.IO,
            BundledLayoutLoader(repository, context, mode, action, null, 1) as suspend CoroutineScope.() -> Any?,
        ) as KeyboardLayout

    /** The layout file of the current language, or the built-in layout (IO dispatcher). */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadStaticFallbackAsync(
        repository: LayoutRepository,
        context: Context,
        mode: KeyboardMode,
        locale: LocaleTag,
        action: ActionType,
    ): KeyboardLayout =
        withContext(
            Dispatchers.IO,
            FallbackLoader(locale, repository, context, mode, action, null) as suspend CoroutineScope.() -> Any?,
        ) as KeyboardLayout

    companion object {
        const val LAYOUT_DIR = "layouts"

        /** The key a layout-file string stands for. */
        @JvmStatic
        fun parseKey(spec: String, action: ActionType): KeyboardKey {
            // Two characters minimum: a lone "{" or "}" is a letter key. "{}" is a spacer; " shift
            // " inside braces is trimmed and matched ignoring case.
            if (spec.length >= 2 && spec.startsWith("{") && spec.endsWith("}")) {
                val name = spec.substring(1, spec.length - 1).trim()
                if (name.isEmpty()) return KeyTypes.EMPTY
                // An unknown action name throws, so one bad key fails the whole layout.
                val type = ActionType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
                    ?: throw IllegalArgumentException("Unknown action key $spec")
                // With the editor's action a, "{ENTER}" gives ActionKey(a); every other action
                // name ignores a.
                return ActionKey(if (type == ActionType.ENTER) action else type)
            }
            // Anything else, even several characters, is typed as written.
            return LetterKey(spec, LetterKey.categoryOf(spec))
        }

        /** Whether the layout failed recently, so its file is not read again yet. */
        @JvmStatic
        fun contains(repository: LayoutRepository, name: String): Boolean = repository.isRecentlyFailed(name)

        /** Reads a layout file. */
        @JvmStatic
        fun load(repository: LayoutRepository, context: Context, name: String): JSONObject = repository.readLayoutJson(context, name)

        /** Builds one mode of a read layout file. */
        @JvmStatic
        fun build(repository: LayoutRepository, json: JSONObject, mode: KeyboardMode, action: ActionType): KeyboardLayout =
            repository.parseLayout(json, mode, action)

        /** Marks the layout as failed and drops what was cached for it. */
        @JvmStatic
        fun evict(repository: LayoutRepository, name: String) {
            // Recorded with no reason; the layout then uses the fallback for failureRetentionMs.
            repository.recordFailure(name, null)
            repository.clearLayoutCache(name)
        }

        @JvmStatic
        fun fallback(repository: LayoutRepository, mode: KeyboardMode, action: ActionType): KeyboardLayout = repository.buildFallback(mode, action)

        /** Reads the layout file of a language ("en", "de"...). */
        @JvmStatic
        fun loadLanguageLayouts(repository: LayoutRepository, context: Context, language: String): JSONObject =
            repository.readLayoutJson(context, language)

        /** The mode's key set of a read layout file. */
        @JvmStatic
        fun selectLayout(repository: LayoutRepository, layouts: JSONObject, mode: KeyboardMode, action: ActionType): KeyboardLayout =
            repository.parseLayout(layouts, mode, action)

        /** The built-in QWERTY layout, used when no layout file can be read. */
        @JvmStatic
        fun createDefaultLayout(repository: LayoutRepository?, mode: KeyboardMode, action: ActionType): KeyboardLayout {
            // The repository is not used, so this works without one.
            val spec: List<String> =
                when (mode) {
                    // Exhaustive over KeyboardMode: a new mode needs its own rows here.
                    KeyboardMode.LETTERS -> listOf(
                        "q w e r t y u i o p",
                        "a s d f g h j k l",
                        "{SHIFT} z x c v b n m {BACKSPACE}",
                        "{MODE_NUMBERS} , {SPACE} . {ENTER}",
                    )
                    KeyboardMode.NUMBERS -> listOf(
                        "1 2 3 4 5 6 7 8 9 0",
                        "@ # $ _ & - + ( ) /",
                        "{MODE_SYMBOLS} * \" ' : ; ! ? {BACKSPACE}",
                        "{MODE_LETTERS} , {SPACE} . {ENTER}",
                    )
                    // The "{" and "}" in this mode are single characters, so parseKey makes them
                    // letter keys, not actions.
                    KeyboardMode.SYMBOLS -> listOf(
                        "~ ` | • √ π ÷ × ¶ ∆",
                        "£ ¢ € ¥ ^ ° = { } \\",
                        "{MODE_SYMBOLS_SECONDARY} % © ® ™ ✓ [ ] {BACKSPACE}",
                        "{MODE_LETTERS} < {SPACE} > {ENTER}",
                    )
                    KeyboardMode.SYMBOLS_SECONDARY -> listOf(
                        "¡ ¿ « » ‹ › „ “ ” …",
                        "§ † ‡ ‰ ¤ ¬ ¦ ± µ ¹",
                        "{MODE_NUMBERS} ² ³ ¼ ½ ¾ · {BACKSPACE}",
                        "{MODE_LETTERS} , {SPACE} . {ENTER}",
                    )
                }
            // Splitting on spaces and dropping empty pieces makes double spaces harmless; "{SHIFT}
            // z x c v b n m {BACKSPACE}" gives 9 keys. These keys skip keyCache and are not
            // shared.
            val rows = spec.map { line -> line.split(' ').filter { it.isNotEmpty() }.map { parseKey(it, action) } }
            return KeyboardLayout(rows, mode, "default", emptyMap())
        }
    }
}
