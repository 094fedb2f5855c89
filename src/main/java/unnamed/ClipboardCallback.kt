package unnamed

import com.milaro.keyboard.UrikInputMethodService
import com.milaro.keyboard.data.database.ClipboardItem
import kotlinx.coroutines.launch

/**
 * Callbacks of the keyboard service, picked by [id]. Clipboard panel: 14 pastes the tapped text
 * into the field, 15 pins or unpins the item, 16 deletes it (both refresh the panel, on the
 * clipboard monitor's scope). [sendKeyCode] sends a key as a down/up key event pair to the field.
 */
class ClipboardCallback(
    @JvmField val service: UrikInputMethodService,
    @JvmField val id: Int,
) {
    fun accept(value: Any?) {
        when (id) {
            // With no input connection the paste is dropped. The 1 places the cursor after the
            // inserted text.
            14 -> service.currentInputConnection?.commitText(value as String, 1)
            // Launched on the monitor's scope, so the tap returns before the database work ends.
            15 -> service.clipboardMonitor.scope.launch { togglePinClipboardItem(service, value as ClipboardItem) }
            16 -> service.clipboardMonitor.scope.launch { deleteClipboardItem(service, value as ClipboardItem) }
            else -> throw IllegalArgumentException("ClipboardCallback id $id takes no value")
        }
    }

    fun sendKeyCode(keyCode: Int) {
        service.sendDownUpKeyEvents(keyCode)
    }
}
