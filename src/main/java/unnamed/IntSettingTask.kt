package unnamed

import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel
import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A number setting's update, launched in the view model's scope by a settings screen's preference
 * listener (also named AutoCorrectionIntegerAction): kind 0 the suggestion count of an
 * AutoCorrectionViewModel, kind 2 the vibration strength of a TypingBehaviorViewModel. The value
 * is stored as given; when the write fails the view model emits the matching event so the screen
 * shows the stored value again. The continuation argument is not used.
 */
class IntSettingTask(
    private val viewModel: Any,
    private val value: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 1 is not a number setting and throws like any unknown kind.
        when (kind) {
            0 -> {
                val model = viewModel as AutoCorrectionViewModel
                // The value is stored unchecked; only a failed Result emits the event.
                model.settings
                    .setSuggestionCount(value)
                    .onFailure { model.scope.emit(AutoCorrectionEvent.SuggestionCountChanged) }
            }
            2 -> {
                val model = viewModel as TypingBehaviorViewModel
                model.preferences
                    .setVibrationStrength(value)
                    .onFailure { model.scope.emit(TypingBehaviorEvent.VibrationStrengthChanged) }
            }
            else -> throw IllegalArgumentException("No number setting $kind")
        }
    }
}
