package unnamed

import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The typing-behaviour screen's toggle update, launched in the view model's scope by
 * PreferenceChangeListener: kind 0 auto-capitalization, 1 backspace swipe, 2 double-space period,
 * 3 haptic feedback, 4 reset to letters, 5 space-bar cursor, any other swipe typing. The
 * continuation argument is not used.
 */
class TypingBehaviorSuspendLambda(
    private val viewModel: TypingBehaviorViewModel,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        when (kind) {
            0 -> viewModel.updateAutoCapitalization(enabled)
            1 -> viewModel.updateBackspaceSwipe(enabled)
            2 -> viewModel.updateDoubleSpacePeriod(enabled)
            3 -> viewModel.updateHapticFeedback(enabled)
            4 -> viewModel.updateResetToLetters(enabled)
            5 -> viewModel.updateSpacebarCursor(enabled)
            else -> viewModel.updateSwipe(enabled)
        }
}

/**
 * Persists the auto-capitalization toggle, emits AutoCapitalizationChanged when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateAutoCapitalization(enabled: Boolean) {
    // Nothing is emitted on success; only a failed write emits the event so observers can re-read
    // the stored value.
    preferences
        .setAutoCapitalizationEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.AutoCapitalizationChanged)
        }
}

/**
 * Persists the backspace-swipe toggle, emits BackspaceSwipeChanged when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateBackspaceSwipe(enabled: Boolean) {
    // Same failure-only pattern; a successful write is silent.
    preferences
        .setBackspaceSwipeEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.BackspaceSwipeChanged)
        }
}

/**
 * Persists the double-space-for-period toggle, emits DoubleSpacePeriodChanged when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateDoubleSpacePeriod(enabled: Boolean) {
    // Only a failure leads to an emit, here DoubleSpacePeriodChanged.
    preferences
        .setDoubleSpacePeriodEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.DoubleSpacePeriodChanged)
        }
}

/**
 * Persists the haptic feedback toggle, emits HapticFeedbackChanged when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateHapticFeedback(enabled: Boolean) {
    // Failure emits HapticFeedbackChanged; success emits nothing.
    preferences
        .setHapticFeedbackEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.HapticFeedbackChanged)
        }
}

/**
 * Persists the reset-to-letters toggle, emits ResetToLetters when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateResetToLetters(enabled: Boolean) {
    // The event emitted on failure is ResetToLetters, not a name ending in Changed like the
    // others.
    preferences
        .setResetToLettersEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.ResetToLetters)
        }
}

/**
 * Persists the spacebar-cursor toggle, emits SpacebarCursorChanged when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateSpacebarCursor(enabled: Boolean) {
    // Only a failed write emits SpacebarCursorChanged.
    preferences
        .setSpacebarCursorEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.SpacebarCursorChanged)
        }
}

/**
 * Persists the swipe toggle, emits SwipeChanged when persistence fails.
 */
private suspend fun TypingBehaviorViewModel.updateSwipe(enabled: Boolean) {
    // Only a failed write emits SwipeChanged.
    preferences
        .setSwipeEnabled(enabled)
        .onFailure {
            scope.emit(TypingBehaviorEvent.SwipeChanged)
        }
}
