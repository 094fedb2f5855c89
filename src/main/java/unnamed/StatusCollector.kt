package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A collector of the layout & input screen, launched by SuggestionTask 11 while the screen is
 * started: kind 0 shows each stored LayoutInputState, any other kind shows each failed write.
 * The continuation argument is not used.
 */
class StatusCollector(
    private val fragment: StatusFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Each kind collects one flow, so the two kinds need separate collectors; a value of
            // another type throws ClassCastException.
            0 -> fragment.viewModel.uiState.collect { fragment.show(it as LayoutInputState) }
            else -> fragment.viewModel.stateHolder.collect { fragment.eventHandler.showError(it as SettingEvent) }
        }
    }
}
