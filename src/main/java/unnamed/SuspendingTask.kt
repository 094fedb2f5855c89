package unnamed

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A one-word change launched in a view model's scope: kind 3 removes the mapping of key [word] in
 * the layout mapper (LayoutMappingSaveListener), kind 4 deletes the learned word [word]
 * (DispatchFunction). The outcome is emitted as the screen's event. The continuation argument is
 * not used.
 */
class SuspendingTask(
    private val viewModel: Any,
    private val word: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 3 is handled as a learned-word deletion. A view model of the other
        // type throws ClassCastException on the cast.
        if (kind == 3) {
            val model = viewModel as LayoutMapperViewModel
            model.settings.remove(word)
                .onSuccess {
                    model.scope.emit(RemovedEvent)
                    // The selection ends with the removal, as after a save.
                    model.selection.value = null
                }
                .onFailure { model.scope.emit(RemoveFailedEvent) }
        } else {
            val model = viewModel as LearnedWordsViewModel
            // On failure only DeleteWord is emitted, and the list is not read again.
            model.repository.deleteWordCompletely(word)
                .onSuccess {
                    model.scope.emit(WordDeleted)
                    // The list is read again so the deleted word leaves the screen.
                    model.loadWords()
                }
                .onFailure { model.scope.emit(DeleteWord) }
        }
    }
}

/**
 * Saves a layout-mapper key mapping (kind 4, LayoutMappingSaveListener): [symbol] trimmed goes on
 * [key]. A saved mapping ends the selection; a failed one keeps it for a retry. The continuation
 * argument is not used.
 */
class CoroutineWorker(
    private val viewModel: LayoutMapperViewModel,
    private val key: String,
    private val symbol: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the symbol is trimmed, so "  x " is stored as "x". The key is saved as given.
        viewModel.settings.save(key, symbol.trim())
            .onSuccess {
                viewModel.scope.emit(SavedEvent)
                viewModel.selection.value = null
            }
            .onFailure { viewModel.scope.emit(SaveFailedEvent) }
    }
}
