package unnamed

/** What the haptic feedback screen shows: the vibration strength and whether feedback is on. */
data class HapticFeedbackUiState(
    @JvmField val vibrationStrength: Int,
    @JvmField val hapticFeedback: Boolean,
)
