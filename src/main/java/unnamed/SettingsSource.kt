package unnamed

import com.milaro.keyboard.data.database.CustomKeyMapping
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A settings screen's UI state as a flow: each value of [upstream] mapped by [id] (also named
 * SettingsProjection and FlowTransform by the view models). 1 autocorrection, 2 languages,
 * 3 layout & input, 4 layout mapper (the custom key mappings as base key to symbol), 5 privacy &
 * data, 6 haptic feedback, 7 typing behaviour, 0 appearance; every id but 4 reads SettingsState
 * values.
 */
class SettingsSource(
    upstream: Flow<*>,
    id: Int,
) : Flow<Any> by upstream.map({ value -> project(value, id) }) {
    // id 4 expects a List of CustomKeyMapping and every other id a SettingsState; a value of
    // another type throws ClassCastException inside the flow.
    companion object {
        @JvmStatic
        fun project(value: Any?, id: Int): Any =
            if (id == 4) {
                // A later mapping for the same key replaces an earlier one.
                (value as List<*>).map { it as CustomKeyMapping }.associate { it.baseKey to it.customSymbol }
            } else {
                project(value as SettingsState, id)
            }

        /**
         * id 4 never reaches this overload; any id outside 0 to 7 throws.
         */
        private fun project(s: SettingsState, id: Int): Any =
            when (id) {
                0 -> AppearanceState(s.keySize, s.keyLabelSize, s.spaceBarSize, s.keyPressHighlightEnabled)
                1 -> AutoCorrectionState(s.spellCheckEnabled, s.showSuggestions, s.suggestionCount, s.learnNewWords, s.pauseOnMisspelledWord, s.autocorrectionEnabled)
                2 -> LanguagesUiState(s.activeLanguages, s.primaryLanguage, s.primaryLayoutLanguage, s.mergedDictionaries)
                // A null display mode in the store means the keyboard decides; the screen shows it
                // as DEFAULT.
                3 ->
                    LayoutInputState(
                        s.showNumberRow,
                        s.alternativeKeyboardLayout,
                        s.keyboardDisplayMode ?: KeyboardDisplayModeSetting.DEFAULT,
                        s.adaptiveKeyboardModesEnabled,
                        s.oneHandedModeEnabled,
                        s.showLanguageSwitchKey,
                        s.showNumberHints,
                    )
                5 -> SharingOptions(s.clipboardEnabled)
                6 -> HapticFeedbackUiState(s.vibrationStrength, s.hapticFeedback)
                // Reads the same haptic fields as id 6, so both screens show the same haptic
                // values.
                7 ->
                    TypingBehaviorSettings(
                        s.autoCapitalizationEnabled,
                        s.doubleSpacePeriod,
                        s.swipeEnabled,
                        s.spacebarCursorControl,
                        s.longPressDuration,
                        s.backspaceSwipeDelete,
                        s.longPressPunctuationMode,
                        s.cursorSpeed,
                        s.hapticFeedback,
                        s.vibrationStrength,
                        s.resetToLettersOnDismiss,
                    )
                else -> throw IllegalArgumentException("No settings projection $id")
            }
    }
}
