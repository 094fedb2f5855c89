package unnamed

import com.milaro.keyboard.UrikInputMethodService
import kotlinx.coroutines.launch

/**
 * Callbacks of the keyboard service without an argument, picked by [id]: 0 gives the current
 * input connection (InputConnectionHelper reads the field through it); 20 and 21, the clipboard
 * panel's clear and its confirmed delete-all, delete the unpinned items and reload the panel.
 */
class ActionCallback(
    @JvmField val service: UrikInputMethodService,
    @JvmField val id: Int,
) : DismissCallback {
    /**
     * Any id other than 0, 20 or 21 throws IllegalArgumentException.
     */
    override fun run(): Any? =
        when (id) {
            0 -> service.currentInputConnection
            20, 21 -> {
                // Returns at once. The delete and the panel reload run later in the service scope,
                // with the reload after the delete.
                service.scope.launch {
                    service.clipboardRepository.deleteAllUnpinned()
                    service.refreshClipboardPanel()
                }
                // Returns Unit rather than the Job, so callers cannot wait for the delete.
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
