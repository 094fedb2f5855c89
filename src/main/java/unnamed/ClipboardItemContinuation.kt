/*
 * Deletes a clipboard item or flips its pinned flag through the service's clipboard repository,
 * then calls refreshClipboardPanel, which runs only after the repository call returns.
 */
package unnamed

import com.milaro.keyboard.UrikInputMethodService
import com.milaro.keyboard.data.database.ClipboardItem

/**
 * Clipboard item actions of [UrikInputMethodService]; each refreshes the clipboard panel afterwards.
 */
internal suspend fun deleteClipboardItem(service: UrikInputMethodService, item: ClipboardItem): Unit {
    val clipboardRepository: ClipboardRepository = service.clipboardRepository
    clipboardRepository.delete(item.id)
    service.refreshClipboardPanel()
}

internal suspend fun togglePinClipboardItem(service: UrikInputMethodService, item: ClipboardItem): Unit {
    val clipboardRepository: ClipboardRepository = service.clipboardRepository
    // The pinned value written is the opposite of the isPinned carried by the passed item, not a
    // value read back from the repository.
    clipboardRepository.setPinned(item.id, item.isPinned.not())
    service.refreshClipboardPanel()
}
