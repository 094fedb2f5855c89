package unnamed

import com.milaro.keyboard.UrikInputMethodService
import kotlinx.coroutines.launch

/**
 * Callbacks of the keyboard service without an argument, picked by [id]: 0 gives the current
 * input connection (InputConnectionHelper reads the field through it); 20 clears the unpinned
 * clipboard items and 21 reloads the clipboard panel (the clipboard panel's two actions).
 */
class ActionCallback(
    @JvmField val service: UrikInputMethodService,
    @JvmField val id: Int,
) : DismissCallback {
    override fun run(): Any? =
        when (id) {
            0 -> service.currentInputConnection
            20 -> {
                service.scope.launch {
                    service.clipboardRepository.deleteAllUnpinned()
                    service.refreshClipboardPanel()
                }
                Unit
            }
            21 -> {
                service.refreshClipboardPanel()
                Unit
            }
            else -> throw IllegalArgumentException("ActionCallback id $id")
        }

    /** Runs the action. */
    fun onAction() {
        run()
    }

    /** The value of a provider callback (id 0: the input connection). */
    fun get(): Any? = run()
}
