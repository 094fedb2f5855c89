/*
 * Holds the keyboard's state, the parsed locale and the current layout as state flows, and reloads
 * the layout when the settings, the locale, the editor's enter action or the mode change. Each
 * reload goes through reloadLayout, which cancels the previous load job so that only the newest
 * load writes the layout and the state. loadLayout asks the layout repository for a layout using
 * the mode, the language from currentLocale and enterAction, then publishes either the layout or
 * an error message. Key handling reads the same state: applyCase upper-cases letters when shift or
 * caps lock is on.
 */
package com.milaro.keyboard.ui.keyboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ActionType
import unnamed.ErrorReporter
import unnamed.LetterKey
import unnamed.CharCategory
import unnamed.KeyboardLayout
import unnamed.KeyboardMode
import unnamed.KeyboardState
import unnamed.KeyboardStateMachine
import unnamed.LanguageStateHolder
import unnamed.LayoutRepository
import unnamed.LocaleTag
import unnamed.ErrorPriority
import unnamed.SettingsChange

class KeyboardViewModel(
    private val layoutRepository: LayoutRepository,
    private val settingsRepository: LanguageStateHolder,
) : ViewModel(), KeyboardStateMachine {
    /**
     * This is a public field, so code outside this class can replace the state too; readers should
     * use keyboardState.
     */
    @JvmField val keyboardStateMutable: MutableStateFlow<KeyboardState> = MutableStateFlow(KeyboardState())
    val keyboardState: StateFlow<KeyboardState> = keyboardStateMutable.asStateFlow()
    override val currentState: StateFlow<KeyboardState> get() = keyboardState
    /**
     * Stays null until localeFlow first emits.
     */
    private val localeMutable: MutableStateFlow<LocaleTag?> = MutableStateFlow(null)
    val localeState: StateFlow<LocaleTag?> = localeMutable.asStateFlow()
    /**
     * Stays null until a load succeeds; a failed load leaves the last good layout in place.
     */
    private val layoutMutable: MutableStateFlow<KeyboardLayout?> = MutableStateFlow(null)
    val layoutState: StateFlow<KeyboardLayout?> = layoutMutable.asStateFlow()

    /**
     * Only the most recent load job is kept here, so that reloadLayout can cancel it.
     */
    private var layoutJob: Job? = null

    private val settingsChanges = MutableSharedFlow<SettingsChange>()

    /**
     * This is the action passed to getLayout, and loadLayout reads it when it runs. The setter and
     * the settings collector therefore assign it before they call reloadLayout.
     */
    private var enterAction: ActionType = ActionType.ENTER

    /**
     * The enter-key action of the focused editor; the service sets it when input starts, and a
     * new action reloads the layout with it.
     */
    @Volatile var editorAction: ActionType = ActionType.ENTER
        set(value) {
            // Returning on an equal action means setting the same editor action again does not
            // reload the layout.
            if (field == value) return
            field = value
            enterAction = value
            reloadLayout(keyboardStateMutable.value.currentMode)
        }

    init {
        viewModelScope.launch {
            // Each settings emission copies editorAction into enterAction and reloads the layout
            // of the current mode.
            settingsRepository.settingsRepository.settingsFlow
                .collect { settings ->
                    enterAction = editorAction
                    reloadLayout(keyboardStateMutable.value.currentMode)
                }
        }

        viewModelScope.launch {
            settingsRepository.localeFlow
                .collect { locale ->
                    localeMutable.value = LocaleTag.parse(locale)
                }
        }

        viewModelScope.launch {
            // This collector runs separately from the one above, so the reload does not wait for
            // localeMutable. loadLayout takes its language from currentLanguage, not from
            // localeState.
            settingsRepository.localeFlow
                .collect {
                    reloadLayout(keyboardStateMutable.value.currentMode)
                }
        }
    }

    fun onLetterTyped(key: LetterKey) {
        // Only a letter typed while shift is pressed and caps lock is off rewrites the state; with
        // caps lock on, or for a non-letter key, the state stays unchanged.
        if (key.type == CharCategory.LETTER && keyboardStateMutable.value.isShiftPressed && !keyboardStateMutable.value.isCapsLockOn) {
            keyboardStateMutable.value = KeyboardState.copy(keyboardStateMutable.value, null, false, false, false, false, null, 53)
        }
    }

    fun clearShiftLock() {
        // Does nothing unless caps lock is on.
        if (keyboardStateMutable.value.isCapsLockOn) {
            keyboardStateMutable.value = KeyboardState.copy(keyboardStateMutable.value, null, true, false, false, false, null, 57)
        }
    }

    fun applyCase(key: LetterKey): String {
        val value = key.value
        // Shift and caps lock each turn on upper case; both together act the same as either one.
        val shiftActive = (keyboardStateMutable.value.isShiftPressed || keyboardStateMutable.value.isCapsLockOn)
        if (key.type == CharCategory.LETTER && shiftActive) {
            // Uppercase ß maps to the capital sharp s instead of "SS".
            if (value == "ß") {
                return "ẞ"
            }

            // Upper-casing follows the rules of the locale from currentLocale rather than the
            // device default.
            return value.uppercase(currentLocale().toLocale())
        } else {
            return value
        }
    }

    /**
     * Keeps only the part before the first hyphen, so "de-DE" gives "de" and "en" stays "en".
     */
    private fun currentLocale(): LocaleTag =
        LocaleTag.parse(settingsRepository.currentLanguage.value.split("-").first())

    fun onSettingsChanged(change: SettingsChange) {
        // The emit is launched in viewModelScope so that callers do not have to be suspend
        // functions.
        viewModelScope.launch {
            settingsChanges.emit(change)
        }
    }

    /**
     * Cancels any pending layout load and starts loading the layout for [mode].
     *
     * @see loadLayout
     */
    private fun reloadLayout(mode: KeyboardMode) {
        // Cancelling first means an older load that is still suspended cannot publish after a
        // newer one has started, for example when the mode changes twice in quick succession.
        layoutJob?.cancel()
        layoutJob =
            viewModelScope.launch {
                loadLayout(mode)
            }
    }

    suspend fun loadLayout(mode: KeyboardMode) {
        // Every path below writes the state again, on success and on failure; only a cancelled job
        // leaves this state as it is.
        keyboardStateMutable.value = KeyboardState.copy(keyboardStateMutable.value, null, false, false, false, true, null, 15)
        try {
            val locale = currentLocale()

            val result = layoutRepository.getLayout(mode, locale, enterAction)

            if (result.isFailure) {
                val exception = result.exceptionOrNull()
                val error = exception ?: Exception("Layout loading failed")
                // The failed result is logged with its mode and locale tag, and the exception's
                // message, or a default text, goes into the state.
                ErrorReporter.logError(
                    "KeyboardViewModel",
                    ErrorPriority.HIGH,
                    error,
                    mapOf(
                        "mode" to mode.name,
                        "locale" to locale.tag,
                    ),
                )
                keyboardStateMutable.value =
                    KeyboardState.copy(
                        keyboardStateMutable.value, null, false, false, false, false,
                        exception?.message ?: "Unknown error loading layout", 15,
                    )
            } else {
                // The loaded layout is published for the service (KeyboardStateUpdater case 1).
                layoutMutable.value = result.getOrNull()

                keyboardStateMutable.value =
                    KeyboardState.copy(keyboardStateMutable.value, null, false, false, false, false, null, 47)
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancel from reloadLayout ends the job quietly instead of being
            // logged and shown as a load error.
            throw e
        } catch (
            @Suppress("TooGenericExceptionCaught") e: Exception,
        ) {
            // The locale is left out here because this branch also catches failures from
            // currentLocale itself, before any locale exists.
            ErrorReporter.logError(
                "KeyboardViewModel",
                ErrorPriority.HIGH,
                e,
                mapOf("mode" to mode.name),
            )
            keyboardStateMutable.value =
                KeyboardState.copy(
                    keyboardStateMutable.value, null, false, false, false, false,
                    e.message ?: "Failed to load keyboard layout", 15,
                )
        }
    }

    override fun switchMode(mode: KeyboardMode) {
        // Choosing the current mode again does nothing, and no reload starts.
        if (mode != keyboardStateMutable.value.currentMode) {
            // The load receives the mode as an argument, so it does not depend on the state update
            // that follows.
            reloadLayout(mode)
            keyboardStateMutable.value =
                KeyboardState.copy(keyboardStateMutable.value, mode, false, false, false, false, null, 62)
        }
    }

    companion object {
        /**
         * Returns true for null or blank text, for text ending in a newline, and for text whose last
         * non-whitespace character is `#` followed by trailing whitespace.
         */
        fun isCommentLine(s: String?): Boolean {
            if (s == null || s.isBlank() || s.trim().isEmpty()) return true
            if (s.lastOrNull() == '\n') return true
            val lastNonWs = s.indexOfLast { !it.isWhitespace() }
            // For "a # " the last non-whitespace index is 2, rest is " " and the result is true;
            // for "a#" rest is empty, so the method falls through to false.
            if (lastNonWs >= 0 && s[lastNonWs] == '#') {
                val rest = s.substring(lastNonWs + 1)
                if (rest.isNotEmpty()) return rest.all { it.isWhitespace() }
            }
            return false
        }
    }
}
