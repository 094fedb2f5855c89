package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A collector of the typing-behaviour screen, launched by SuggestionTask 7 while the screen is
 * started: kind 0 shows each stored TypingBehaviorSettings, any other kind shows each failed write
 * as a toast. The continuation argument is not used.
 */
class PreferenceCollector(
    private val fragment: TypingSettingsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> fragment.viewModel.state.collect { fragment.show(it as TypingBehaviorSettings) }
            else -> fragment.viewModel.uiState.collect { fragment.eventHandler.showError(it as SettingEvent) }
        }
    }
}
