package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A collector of the appearance screen, launched by SuggestionTask 0 while the screen is started:
 * kind 0 shows each stored AppearanceState, kind 1 each failed write, any other kind the current
 * keyboard theme. The continuation argument is not used.
 */
class InjectableCollector(
    private val fragment: InjectableFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 or 1 collects the theme, so kind 2 is never checked explicitly.
        when (kind) {
            // The cast fails if the state flow emits anything but AppearanceState.
            0 -> fragment.viewModel.uiState.collect { fragment.show(it as AppearanceState) }
            1 -> fragment.viewModel.events.collect { fragment.eventHandler.showError(it) }
            else -> fragment.themeHolder.themeStore.collect { fragment.showTheme(it as KeyboardTheme) }
        }
    }
}
