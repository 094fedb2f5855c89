package unnamed

/**
 * An event a settings screen's view model emits for its screen to show (KeyboardViewBuilder.showError
 * turns each into a toast). The "Changed" events tell that writing that setting failed.
 */
interface SettingEvent

/** Events of the autocorrection screen. */
sealed interface AutoCorrectionEvent : SettingEvent {
    /**
     * Sealed: adding a member makes exhaustive when expressions over AutoCorrectionEvent fail to
     * compile until they handle it.
     */
    data object AutocorrectionChanged : AutoCorrectionEvent
    data object SuggestionsChanged : AutoCorrectionEvent
    data object SuggestionCountChanged : AutoCorrectionEvent
    data object WordLearningChanged : AutoCorrectionEvent
    data object PauseOnMisspelledChanged : AutoCorrectionEvent
    data object SpellCheckChanged : AutoCorrectionEvent
}

/** Events of the typing-behaviour screen. */
sealed interface TypingBehaviorEvent : SettingEvent {
    /**
     * Singletons without data: an event says which setting failed, not the value that was tried.
     */
    data object AutoCapitalizationChanged : TypingBehaviorEvent
    data object BackspaceSwipeChanged : TypingBehaviorEvent
    data object DoubleSpacePeriodChanged : TypingBehaviorEvent
    data object HapticFeedbackChanged : TypingBehaviorEvent
    data object ResetToLetters : TypingBehaviorEvent
    data object SpacebarCursorChanged : TypingBehaviorEvent
    data object SwipeChanged : TypingBehaviorEvent
    data object VibrationStrengthChanged : TypingBehaviorEvent
    data object LongPressDurationChanged : TypingBehaviorEvent
    data object LongPressPunctuationChanged : TypingBehaviorEvent
    data object CursorSpeedChanged : TypingBehaviorEvent
}

/** Events of the layout & input screen. */
sealed interface LayoutInputImpulse : SettingEvent {
    /**
     * Only these two switch writes have their own events; StatusFragment reports failed layout and
     * display-mode writes as the top-level AlternativeLayoutChanged.
     */
    data object NumberHintsChanged : LayoutInputImpulse
    data object NumberRowChanged : LayoutInputImpulse
}

/** Writing a languages setting failed. */
data object LanguagesUpdateFailedEvent : SettingEvent

/** Writing an appearance setting failed. */
data object AppearanceUpdateFailedEvent : SettingEvent

/** Writing a privacy & data setting failed. */
data object PrivacyDataUpdateFailedEvent : SettingEvent

/** Writing the merged-dictionaries setting failed. */
data object MergedDictionariesChanged : SettingEvent

/** Writing the language selection failed. */
data object LanguageChanged : SettingEvent

/** Writing the key size failed. */
data object KeySizeChanged : SettingEvent

/** Writing the key label size failed. */
data object KeyLabelSizeChanged : SettingEvent

/** Writing the space-bar size failed. */
data object SpaceBarSizeChanged : SettingEvent

/** Writing the alternative layout failed. */
data object AlternativeLayoutChanged : SettingEvent

/** Writing the key-press highlight setting failed. */
data object PressHighlightChanged : SettingEvent

/** Resetting the settings to their defaults failed. */
data object ResetToDefaults : SettingEvent

/** Writing the clipboard-history setting failed. */
data object ClipboardChanged : SettingEvent
