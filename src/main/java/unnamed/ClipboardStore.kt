package unnamed

import android.content.ClipboardManager
import android.content.Context

/**
 * The clip the user copied last, offered by the keyboard as a paste suggestion. The text is read
 * from the system clipboard once per clip and kept in a small cache (trimmed with the app's other
 * caches under memory pressure), keyed by the language that was active when it was read, so a clip
 * offered while typing one language is not offered again after switching.
 */
class ClipboardStore(
    private val context: Context,
    cacheFactory: CacheFactory,
    private val languageStateHolder: LanguageStateHolder,
) {
    private val offered = cacheFactory.create<String>("clipboard_offered", 16)

    /** The current clip's text when it was not offered yet in the current language, else null. */
    fun takeSuggestion(): String? {
        val manager = context.getSystemService(ClipboardManager::class.java) ?: return null
        val clip = runCatching { manager.primaryClip }.getOrNull() ?: return null
        if (clip.itemCount == 0) {
            return null
        }
        val text = clip.getItemAt(0).text?.toString()?.trim()
        if (text.isNullOrEmpty()) {
            return null
        }
        val key = languageStateHolder.currentLanguage.value + ":" + text.hashCode()
        if (offered.get(key) != null) {
            return null
        }
        offered.put(key, text)
        return text
    }

    /** Forgets which clips were offered, so the current one is offered again. */
    fun reset() {
        offered.clear()
    }
}
