package unnamed

/** What the typing-behaviour screen shows, read from SettingsState. */
data class TypingBehaviorSettings(
    @JvmField val autoCapitalizationEnabled: Boolean,
    @JvmField val doubleSpacePeriod: Boolean,
    @JvmField val swipeEnabled: Boolean,
    @JvmField val spacebarCursorControl: Boolean,
    @JvmField val longPressDuration: LongPressDuration,
    @JvmField val backspaceSwipeDelete: Boolean,
    @JvmField val longPressPunctuationMode: PunctuationMode,
    @JvmField val cursorSpeed: KeyboardSize,
    @JvmField val hapticFeedback: Boolean,
    @JvmField val vibrationStrength: Int,
    @JvmField val resetToLettersOnDismiss: Boolean,
)
