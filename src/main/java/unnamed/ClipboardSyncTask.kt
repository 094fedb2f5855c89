package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Stores the clip that was just copied (launched by ClipboardChangeListener on every primary clip
 * change). Nothing is stored while the clipboard history is off in the settings, for an empty or
 * non-text clip, or when the clip is the one stored last (same content hash); a stored clip runs the
 * monitor's onClipStored. The continuation
 * argument is not used.
 */
class ClipboardSyncTask(
    private val monitor: ClipboardMonitor,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Takes the current settings once per clip; first() suspends until the flow emits.
            val settings = monitor.settings.settingsFlow.first()
            if (!settings.clipboardEnabled) {
                return
            }
            val clip = monitor.clipboardManager?.primaryClip ?: return
            if (clip.itemCount == 0) {
                return
            }
            // Only the first item of the clip is stored. A non-text item has null text and is
            // skipped.
            val text = clip.getItemAt(0).text?.toString()
            if (text.isNullOrBlank()) {
                return
            }
            // Repeats are detected by String.hashCode, so two different texts with equal hashes
            // count as the same clip.
            val hash = text.hashCode()
            if (monitor.lastClipId == hash) {
                return
            }
            monitor.repository.insert(text).onSuccess {
                // lastClipId changes only after a successful insert, so a clip whose insert failed
                // can be stored on a later change.
                monitor.lastClipId = hash
                monitor.onClipStored?.invoke()
            }
        } catch (e: Exception) {
            // The failure is only logged, at low priority; the listener never sees it.
            ErrorReporter.e("ClipboardMonitorService", ErrorPriority.LOW, e, mapOf("operation" to "storeClip"))
        }
    }
}
