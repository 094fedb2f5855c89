/*
 * Converts each value arriving from an upstream flow into the form a downstream FlowCollector
 * expects, choosing the conversion by the stage number fixed at construction. Stage 7 builds a
 * full SettingsState from a preference store read through CoroutineBuilders keys: it fills in
 * defaults, parses stored enum names and then validates the language tags. Stages 0, 1, 3, 4, 6
 * and 8, and the else branch, reduce a SettingsState to a smaller settings object or a boolean.
 * Stage 5 turns CustomKeyMapping rows into a map, and stage 2 unwraps a result wrapper. No state
 * is kept between emits, and each emit forwards at most one value to delegate, so the upstream
 * value type must match the cast in the chosen branch.
 */
package unnamed

import com.milaro.keyboard.data.database.CustomKeyMapping
import kotlinx.coroutines.flow.FlowCollector

/**
 * delegate receives every converted value. stage is read on each emit but never changes, so one
 * instance applies the same branch for its whole life.
 */
class StageCollector(
    val delegate: FlowCollector<Any?>,
    val stage: Int,
) : FlowCollector<Any?> {

    // Each stage maps the incoming value to the form the delegate collector expects.
    override suspend fun emit(value: Any?) {
        // Any stage outside 0 to 8, including a negative one, falls through to the else branch.
        when (stage) {
            0 -> {
                // A value of any other type makes this cast throw ClassCastException before
                // anything is emitted; the same holds for every branch's cast.
                val s = value as SettingsState
                delegate.emit(
                    KeyLabelSettings(s.keySize, s.keyLabelSize, s.proactiveSuggestionsWhileSentenceEditingEnabled),
                )
            }

            // The arguments are passed by position, so they depend on the AccentSettings
            // constructor keeping the same parameter order.
            1 -> {
                val s = value as SettingsState
                delegate.emit(
                    AccentSettings(
                        s.hideAccentedCharacters,
                        s.hideAccentButtonOnPhysicalKeyboard,
                        s.longPressDelay,
                        s.animationsEnabled,
                        s.autocapitalizeStandaloneIEnabled,
                        s.deletionOverSuggestionsEnabled,
                    ),
                )
            }

            2 -> {
                // Only StateSnapshot produces an emission. ResultError rethrows its stored error,
                // which ends collection with that exception. The three remaining markers throw
                // IllegalStateException through error(), so nothing reaches delegate for them
                // either.
                val wrapper = value as ResultWrapper
                when (wrapper) {
                    is ResultError -> throw wrapper.error
                    is StateSnapshot -> delegate.emit(wrapper.value)
                    is FailureMarker, is KeepValue, is UnitMarker ->
                        error(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                        )
                }
            }

            // Forwards the tags as they are in the SettingsState; this branch does no filtering of
            // its own.
            3 -> {
                val s = value as SettingsState
                delegate.emit(
                    LanguageSettings(
                        s.languageTags,
                        s.languageTag,
                        s.storedAlternativeLanguageTag,
                        s.autocapitalizeFirstLetterEnabled,
                    ),
                )
            }

            4 -> {
                val s = value as SettingsState
                delegate.emit(
                    LayoutSettings(
                        s.clipboardSuggestionsEnabled,
                        s.spaceBarSize,
                        s.alternativeKeyboardLayout,
                        s.shortcutDraftFlowEnabledPreference,
                        s.shortcutMaskRecepticlesEnabled,
                        s.shortcutClipboardSelectionEnabled,
                        s.smartRawInputDottedPadOnSuggestionInsertEnabled,
                    ),
                )
            }

            5 -> {
                // The element type is not checked at runtime when the cast runs, so a list of
                // other objects would only fail inside associate.
                val arr = value as List<CustomKeyMapping>
                // associate keeps the last entry for a repeated key. Rows (a→x) and (a→y) give
                // {a=y}, and an empty list emits an empty map.
                delegate.emit(arr.associate { it.baseKey to it.customSymbol })
            }

            6 -> {
                val s = value as SettingsState
                delegate.emit(KeyEffectSettings(s.activeKeyEffectsEnabled))
            }

            7 -> {
                // Each key lookup below returns null when the key is missing, and the elvis
                // operator then supplies that setting's default.
                val prefs = value as StateHolder2
                val languageTagsRaw = prefs[CoroutineBuilders.LANGUAGE_TAGS]
                // The raw string wins when it is non-empty. For example, "en, de" splits into "en"
                // and " de", and trim gives [en, de]. An empty or missing string falls back to the
                // stored set, then to a one-element list holding LANGUAGE_TAG, then to [en].
                val languageTags =
                    languageTagsRaw
                        ?.takeIf { it.isNotEmpty() }
                        ?.split(",")
                        ?.map { it.trim() }
                        ?: prefs[CoroutineBuilders.LANGUAGE_TAGS_SET]?.toList()
                        ?: listOf(prefs[CoroutineBuilders.LANGUAGE_TAG] ?: "en")

                val languageTag = prefs[CoroutineBuilders.LANGUAGE_TAG] ?: "en"
                // The default comes from the already-defaulted languageTag, so a missing
                // alternative tag equals the primary tag until validation below.
                val storedAlternativeLanguage = prefs[CoroutineBuilders.ALTERNATIVE_LANGUAGE_TAG] ?: languageTag

                val hideAccentedChars = prefs[CoroutineBuilders.HIDE_ACCENTED_CHARACTERS] ?: true
                val hideAccentButton = prefs[CoroutineBuilders.HIDE_ACCENT_BUTTON] ?: true
                // The default of 3 is the upper bound of the later coerceIn(1, 3). A stored 5
                // becomes 3 and a stored 0 becomes 1 in the emitted state.
                val longPressDelay = prefs[CoroutineBuilders.LONG_PRESS_DELAY] ?: 3
                val animationsEnabled = prefs[CoroutineBuilders.ANIMATIONS_ENABLED] ?: true
                val activeKeyEffectsEnabled = prefs[CoroutineBuilders.ACTIVE_KEY_EFFECTS_ENABLED] ?: true
                val swipePathEffectsEnabled = prefs[CoroutineBuilders.SWIPE_PATH_EFFECTS_ENABLED] ?: false
                val rememberCasePreference = prefs[CoroutineBuilders.REMEMBER_CASE_PREFERENCE] ?: true

                // Unlike longPressDelay, this count is not clamped, so any stored integer passes
                // through unchanged.
                val maxSuggestionCount = prefs[CoroutineBuilders.MAX_SUGGESTION_COUNT] ?: 128

                val smartAutocorrectSpace = prefs[CoroutineBuilders.SMART_AUTOCORRECT_SPACE] ?: true
                val smartAutocorrectPunctuation = prefs[CoroutineBuilders.SMART_AUTOCORRECT_PUNCTUATION] ?: true
                val doubleSpacePeriodEnabled = prefs[CoroutineBuilders.DOUBLE_SPACE_PERIOD_ENABLED] ?: true
                val doubleSpacePeriodNative = prefs[CoroutineBuilders.DOUBLE_SPACE_PERIOD_NATIVE] ?: true
                val autocorrectGloballyEnabled = prefs[CoroutineBuilders.AUTOCORRECT_GLOBALLY_ENABLED] ?: true
                // valueOf needs the exact constant name and throws IllegalArgumentException
                // otherwise. An unknown stored string is logged at HIGH with its key and value,
                // then replaced by PERIOD, the same default used when the key is missing. The five
                // enum settings below follow the same pattern, each with its own fallback.
                val longPressPunctuationMode =
                    prefs[CoroutineBuilders.LONG_PRESS_PUNCTUATION_MODE]?.let { stored ->
                        try {
                            PeriodMode.valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "LONG_PRESS_PUNCTUATION_MODE", "value" to stored),
                            )
                            PeriodMode.PERIOD
                        }
                    } ?: PeriodMode.PERIOD
                // A stored name that is not a DurationMode constant is logged and falls back to
                // MEDIUM.
                val longPressDuration =
                    prefs[CoroutineBuilders.LONG_PRESS_DURATION]?.let { stored ->
                        try {
                            DurationMode.valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "LONG_PRESS_DURATION", "value" to stored),
                            )
                            DurationMode.MEDIUM
                        }
                    } ?: DurationMode.MEDIUM
                val clipboardSuggestionsEnabled = prefs[CoroutineBuilders.CLIPBOARD_SUGGESTIONS_ENABLED] ?: true
                // SpaceBarSize falls back to STANDARD both when the key is missing and when the
                // stored name fails to parse.
                val spaceBarSize =
                    prefs[CoroutineBuilders.SPACE_BAR_SIZE]?.let { stored ->
                        try {
                            SpaceBarSize.valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "SPACE_BAR_SIZE", "value" to stored),
                            )
                            SpaceBarSize.STANDARD
                        }
                    } ?: SpaceBarSize.STANDARD
                val keySize =
                    prefs[CoroutineBuilders.KEY_SIZE]?.let { stored ->
                        try {
                            KeySize.valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "KEY_SIZE", "value" to stored),
                            )
                            KeySize.MEDIUM
                        }
                    } ?: KeySize.MEDIUM
                // KeySize and KeyLabelSize are parsed separately, so a bad value in one does not
                // reset the other.
                val keyLabelSize =
                    prefs[CoroutineBuilders.KEY_LABEL_SIZE]?.let { stored ->
                        try {
                            KeyLabelSize
                                .valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "KEY_LABEL_SIZE", "value" to stored),
                            )
                            KeyLabelSize.MEDIUM
                        }
                    } ?: KeyLabelSize.MEDIUM
                val cursorSpeed =
                    prefs[CoroutineBuilders.CURSOR_SPEED]?.let { stored ->
                        try {
                            CursorSpeed.valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "CURSOR_SPEED", "value" to stored),
                            )
                            CursorSpeed.MEDIUM
                        }
                    } ?: CursorSpeed.MEDIUM
                // The swipe feature is kept as a raw string with no parsing or validation.
                val swipeFeature = prefs[CoroutineBuilders.SWIPE_FEATURE] ?: "default"
                // A missing set becomes an empty set rather than null, so the field is never null.
                val swipeTextEndActionPreferences = prefs[CoroutineBuilders.SWIPE_TEXT_END_ACTIONS] ?: emptySet()
                // An unknown layout name is logged and replaced by KeyboardLayout.DEFAULT.
                val alternativeKeyboardLayout =
                    prefs[CoroutineBuilders.ALTERNATIVE_KEYBOARD_LAYOUT]?.let { stored ->
                        try {
                            KeyboardLayout.valueOf(stored)
                        } catch (e: IllegalArgumentException) {
                            AppLog.logError(
                                "SettingsRepository",
                                LogLevel.HIGH,
                                e,
                                mapOf("key" to "ALTERNATIVE_KEYBOARD_LAYOUT", "value" to stored),
                            )
                            KeyboardLayout.DEFAULT
                        }
                    } ?: KeyboardLayout.DEFAULT
                val shortcutDraftFlowPrefs = prefs[CoroutineBuilders.SHORTCUT_DRAFT_FLOW_ENABLED] ?: true

                // This step is the one enum here with no logging and no non-null default: it is
                // null both when the key is absent and when the stored name is unknown.
                val shortcutDraftFlowStep =
                    prefs[CoroutineBuilders.SHORTCUT_DRAFT_FLOW_STEP]?.let { stored ->
                        try {
                            ShortcutDraftFlowStep.valueOf(stored)
                        } catch (_: IllegalArgumentException) {
                            null
                        }
                    }
                val shortcutMaskRecepticles = prefs[CoroutineBuilders.SHORTCUT_MASK_RECEPTICLES] ?: false
                val shortcutClipboardSelection = prefs[CoroutineBuilders.SHORTCUT_CLIPBOARD_SELECTION] ?: false

                val autoCapitalizeFirstLetter = prefs[CoroutineBuilders.AUTOCAPITALIZE_FIRST_LETTER] ?: true
                val autoCapitalizeStandaloneI = prefs[CoroutineBuilders.AUTOCAPITALIZE_STANDALONE_I] ?: true

                val deletionOverSuggestionsEnabled = prefs[CoroutineBuilders.DELETION_OVER_SUGGESTIONS] ?: false

                val smartRawInputDottedPadOnSuggestionInsert =
                    prefs[CoroutineBuilders.SMART_RAW_INPUT_DOTTED_PAD] ?: false

                val reactiveRawInputWhileEditingEnabled =
                    prefs[CoroutineBuilders.REACTIVE_RAW_INPUT_WHILE_EDITING] ?: true

                val proactiveSuggestionsWhileSentenceEditingEnabled =
                    prefs[CoroutineBuilders.PROACTIVE_SUGGESTIONS_WHILE_SENTENCE_EDITING] ?: true

                // The state is first built from the unvalidated values; the emit below replaces
                // only longPressDelay and the three language fields through copy.
                val settings =
                    SettingsState(
                        hideAccentedCharacters = hideAccentedChars,
                        hideAccentButtonOnPhysicalKeyboard = hideAccentButton,
                        longPressDelay = longPressDelay,
                        animationsEnabled = animationsEnabled,
                        activeKeyEffectsEnabled = activeKeyEffectsEnabled,
                        swipePathEffectsEnabled = swipePathEffectsEnabled,
                        languageTags = languageTags,
                        languageTag = languageTag,
                        storedAlternativeLanguageTag = storedAlternativeLanguage,
                        rememberCasePreference = rememberCasePreference,
                        maxSuggestionCount = maxSuggestionCount,
                        smartAutocorrectSpace = smartAutocorrectSpace,
                        smartAutocorrectPunctuation = smartAutocorrectPunctuation,
                        doubleSpacePeriodEnabled = doubleSpacePeriodEnabled,
                        doubleSpacePeriodNative = doubleSpacePeriodNative,
                        autocorrectGloballyEnabled = autocorrectGloballyEnabled,
                        longPressPunctuationMode = longPressPunctuationMode,
                        longPressDuration = longPressDuration,
                        clipboardSuggestionsEnabled = clipboardSuggestionsEnabled,
                        spaceBarSize = spaceBarSize,
                        keySize = keySize,
                        keyLabelSize = keyLabelSize,
                        cursorSpeed = cursorSpeed,
                        swipeFeature = swipeFeature,
                        swipeTextEndActionPreferences = swipeTextEndActionPreferences,
                        alternativeKeyboardLayout = alternativeKeyboardLayout,
                        shortcutDraftFlowEnabledPreference = shortcutDraftFlowPrefs,
                        shortcutDraftFlowStep = shortcutDraftFlowStep,
                        shortcutMaskRecepticlesEnabled = shortcutMaskRecepticles,
                        shortcutClipboardSelectionEnabled = shortcutClipboardSelection,
                        autocapitalizeFirstLetterEnabled = autoCapitalizeFirstLetter,
                        autocapitalizeStandaloneIEnabled = autoCapitalizeStandaloneI,
                        deletionOverSuggestionsEnabled = deletionOverSuggestionsEnabled,
                        smartRawInputDottedPadOnSuggestionInsertEnabled =
                            smartRawInputDottedPadOnSuggestionInsert,
                        reactiveRawInputWhileEditingEnabled = reactiveRawInputWhileEditingEnabled,
                        proactiveSuggestionsWhileSentenceEditingEnabled =
                            proactiveSuggestionsWhileSentenceEditingEnabled,
                    )

                // Keep only supported languages (at most three, "en" as fallback) and clamp the delay.
                val validLanguageTags =
                    languageTags
                        .filter { it in SettingsState.SUPPORTED_LANGUAGES }
                        .distinct()
                        .take(3)
                        .ifEmpty { listOf("en") }
                // The primary tag is kept only if it survived filtering. With valid tags [fr, de]
                // and a stored languageTag of "en", the result is "fr".
                val validLanguageTag =
                    if (validLanguageTags.contains(languageTag)) languageTag else validLanguageTags.first()
                // Validated against the filtered list and not against validLanguageTag, so the
                // alternative can differ from the primary tag whenever it is also among the kept
                // tags.
                val validAlternativeLanguageTag =
                    if (validLanguageTags.contains(storedAlternativeLanguage)) {
                        storedAlternativeLanguage
                    } else {
                        validLanguageTags.first()
                    }

                // After the take(3) above, the emitted state never has more than three language
                // tags. languageTag and storedAlternativeLanguageTag are always members of that
                // list.
                delegate.emit(
                    settings.copy(
                        longPressDelay = settings.longPressDelay.coerceIn(1, 3),
                        languageTags = validLanguageTags,
                        languageTag = validLanguageTag,
                        storedAlternativeLanguageTag = validAlternativeLanguageTag,
                    ),
                )
            }

            // Eleven fields go into AutocorrectSettings by position; cursorSpeed sits among the
            // autocorrect flags, so the order must match its constructor.
            8 -> {
                val s = value as SettingsState
                delegate.emit(
                    AutocorrectSettings(
                        s.smartAutocorrectSpace,
                        s.smartAutocorrectPunctuation,
                        s.doubleSpacePeriodEnabled,
                        s.doubleSpacePeriodNative,
                        s.cursorSpeed,
                        s.autocorrectGloballyEnabled,
                        s.longPressPunctuationMode,
                        s.longPressDuration,
                        s.rememberCasePreference,
                        s.maxSuggestionCount,
                        s.reactiveRawInputWhileEditingEnabled,
                    ),
                )
            }

            else -> {
                // Emits true only when both the active key effects and the swipe path effects
                // flags are on; either flag off gives false.
                val s = value as SettingsState
                delegate.emit(s.activeKeyEffectsEnabled && s.swipePathEffectsEnabled)
            }
        }
    }
}
