package unnamed

import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A suspend block that one screen launches, picked by [kind]. Written here: the typing-behaviour
 * screen's choice settings, launched by PreferenceChangeListener on a TypingBehaviorViewModel with
 * the chosen constant: 25 long-press duration, 26 long-press punctuation mode, 27 cursor speed.
 * When the write fails the view model emits the matching event so the screen shows the stored
 * value again. Other kinds (learned words 12, theme list 23, swipe lookup 19) belong to other
 * screens and have no block here yet. The continuation argument is not used.
 */
class QueryTask(
    private val target: Any?,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            25, 26, 27 -> updateTypingChoice(target as TypingBehaviorViewModel)
            else -> throw IllegalArgumentException("QueryTask kind $kind has no block here")
        }
    }

    private suspend fun updateTypingChoice(model: TypingBehaviorViewModel) {
        val (result, event) =
            when (kind) {
                25 -> model.preferences.setLongPressDuration(value as LongPressDuration) to TypingBehaviorEvent.LongPressDurationChanged
                26 -> model.preferences.setLongPressPunctuationMode(value as PunctuationMode) to TypingBehaviorEvent.LongPressPunctuationChanged
                else -> model.preferences.setCursorSpeed(value as KeyboardSize) to TypingBehaviorEvent.CursorSpeedChanged
            }
        if (result.isFailure) {
            model.scope.emit(event)
        }
    }
}
