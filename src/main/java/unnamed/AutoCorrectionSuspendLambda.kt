package unnamed

import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The autocorrection screen's toggle update, launched in the view model's scope by
 * AutoCorrectionPreferenceListener: code 0 autocorrection, 1 word learning, 2 pause on misspelled,
 * 3 suggestions, any other spell check. The continuation argument is not used.
 */
class AutoCorrectionSuspendLambda(
    private val viewModel: AutoCorrectionViewModel,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val code: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        when (code) {
            0 -> viewModel.updateAutocorrection(enabled)
            1 -> viewModel.updateWordLearning(enabled)
            2 -> viewModel.updatePauseOnMisspelled(enabled)
            3 -> viewModel.updateSuggestions(enabled)
            else -> viewModel.updateSpellCheck(enabled)
        }
}

/**
 * Persists the autocorrection toggle, emits AutocorrectionChanged when persistence fails.
 */
private suspend fun AutoCorrectionViewModel.updateAutocorrection(enabled: Boolean) {
    // The setter's result is handled only on failure, so a successful write emits nothing and the
    // toggle keeps the value the user chose.
    settings
        .setAutocorrectionEnabled(enabled)
        .onFailure {
            // The change event on failure lets observers re-read the stored value instead of
            // keeping the toggle the user flipped.
            scope.emit(AutoCorrectionEvent.AutocorrectionChanged)
        }
}

/**
 * Persists the word learning toggle, emits WordLearningChanged when persistence fails.
 */
private suspend fun AutoCorrectionViewModel.updateWordLearning(enabled: Boolean) {
    // Same failure-only pattern as the autocorrection toggle; success needs no event.
    settings
        .setWordLearningEnabled(enabled)
        .onFailure {
            scope.emit(AutoCorrectionEvent.WordLearningChanged)
        }
}

/**
 * Persists the pause-on-misspelled toggle, emits PauseOnMisspelledChanged when persistence fails.
 */
private suspend fun AutoCorrectionViewModel.updatePauseOnMisspelled(enabled: Boolean) {
    settings
        .setPauseOnMisspelledEnabled(enabled)
        .onFailure {
            scope.emit(AutoCorrectionEvent.PauseOnMisspelledChanged)
        }
}

/**
 * Persists the suggestions toggle, emits SuggestionsChanged when persistence fails.
 */
private suspend fun AutoCorrectionViewModel.updateSuggestions(enabled: Boolean) {
    // Only a failed write leads to an emit, here SuggestionsChanged.
    settings
        .setSuggestionsEnabled(enabled)
        .onFailure {
            scope.emit(AutoCorrectionEvent.SuggestionsChanged)
        }
}

/**
 * Persists the spell check toggle, emits SpellCheckChanged when persistence fails.
 */
private suspend fun AutoCorrectionViewModel.updateSpellCheck(enabled: Boolean) {
    // The event is emitted only from onFailure, never after a successful write.
    settings
        .setSpellCheckEnabled(enabled)
        .onFailure {
            scope.emit(AutoCorrectionEvent.SpellCheckChanged)
        }
}
