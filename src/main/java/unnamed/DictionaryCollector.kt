package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A collector of the languages screen, launched by SuggestionTask 26 while the screen is started:
 * kind 0 shows each LanguagesUiState (check boxes, merged dictionaries, primary choices), any other
 * kind shows each failed write. The continuation argument is not used.
 */
class DictionaryCollector(
    private val fragment: LanguagesFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val sink = LanguageSettingsCollector(fragment, 0)
                // Each state goes to the sink first, then to the primary choices; a value that is
                // not a LanguagesUiState makes the cast throw.
                fragment.viewModel.uiState.collect {
                    sink.emit(it)
                    fragment.showPrimaryChoices(it as LanguagesUiState)
                }
            }
            else -> fragment.viewModel.stateHolder.collect(LanguageSettingsCollector(fragment, 1))
        }
    }
}
