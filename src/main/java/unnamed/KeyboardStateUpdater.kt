/*
 * Pushes values from several flows into the running input method service, with caseIndex choosing
 * how each emitted value is handled. Each value is cast to the type its case expects and copied
 * into the service's settings, layout manager, swipe detector, candidate view or window, and
 * several cases then call refreshKeyboard to redraw. The settings case does nothing until the
 * layout manager and keyboard host exist. The fallback case wraps its updates in a begin and end
 * batch on the output bridge.
 */
package unnamed

import com.milaro.keyboard.UrikInputMethodService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Nothing checks caseIndex: a value whose type does not match its branch throws ClassCastException
 * out of emit, and any index outside 0 to 6 falls into the OutputState branch.
 */
internal class KeyboardStateUpdater(
    private val inputService: UrikInputMethodService,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit =
        when (caseIndex) {
            0 -> {
                val settings = value as SettingsState
                // layoutManager is lateinit and may not be set up yet
                if (runCatching { inputService.layoutManager }.isSuccess && inputService.keyboardHost != null) {
                    // Only regenerate layouts if key size or label size changed
                    val needsLayoutRecreation = inputService.currentSettings.keySize != settings.keySize ||
                        inputService.currentSettings.keyLabelSize != settings.keyLabelSize

                    // This must come after needsLayoutRecreation, because that comparison reads
                    // the old settings; overwriting them first would make the flag always false.
                    inputService.currentSettings = settings

                    inputService.keyboardModeManager.currentState
                        .value
                        .currentMode
                        .let { WhichKeyboard ->
                            inputService.updateSwipeEnabledState(WhichKeyboard)
                        }

                    inputService.layoutManager.longPressDuration = settings.longPressDuration
                    inputService.layoutManager.longPressBehavior = settings.longPressPunctuationMode

                    // Comparing first means cached layouts are invalidated only on a real change,
                    // so an unchanged key size leaves them in place.
                    if (inputService.layoutManager.keyHeight != settings.keySize) {
                        inputService.layoutManager.keyHeight = settings.keySize
                        inputService.layoutManager.invalidateLayouts()
                    }
                    inputService.layoutManager.spacebarBehavior = settings.spaceBarSize

                    if (inputService.layoutManager.keySpacing != settings.keyboardDisplayMode) {
                        inputService.layoutManager.keySpacing = settings.keyboardDisplayMode
                        inputService.layoutManager.invalidateLayouts()
                    }
                    inputService.keyboardView?.setCursorSpeed(settings.cursorSpeed)

                    inputService.layoutManager.hapticFeedbackEnabled = settings.hapticFeedback
                    inputService.layoutManager.hapticStrength = settings.vibrationStrength
                    inputService.layoutManager.keyPopupsEnabled = settings.keyPressHighlightEnabled
                    inputService.layoutManager.keyLabelSize = settings.keyLabelSize
                    inputService.layoutManager.numberRowEnabled = settings.showNumberRow
                    inputService.layoutManager.alternateKeysEnabled = settings.showNumberHints

                    if (needsLayoutRecreation) {

                        // Clearing all three caches before loadLayout makes the view model rebuild
                        // from fresh data. The key cache is cleared while holding a lock on
                        // keyCache.
                        val repository =
                            inputService.layoutRepository
                        repository.layoutCache.clear()
                        repository.rowCache.clear()
                        synchronized(repository.keyCache) {
                            repository.keyCache.store.clear()
                        }

                        inputService.viewModel.loadLayout(
                            inputService.viewModel.keyboardState
                                .value
                                .currentMode,
                        )
                    }

                    // refreshKeyboard is moved onto Dispatchers.Main here, and emit suspends until
                    // it finishes; the other branches call it on whatever context emit is running
                    // in.
                    withContext(Dispatchers.Main) {
                        inputService.refreshKeyboard()
                    }
                }
                Unit
            }
            1 -> {
                // A null layout is ignored. A non-null one triggers a redraw and reapplies the
                // locale built from the current language code.
                val layout = value as KeyboardLayout?
                layout?.let {
                    inputService.refreshKeyboard()
                    inputService.applyLocale(
                        LocaleTag.fromCode(
                            inputService
                                .languageManager
                                .currentLanguage
                                .value,
                        ),
                    )
                }
                Unit
            }
            2 -> {
                val layoutName = value as String
                // Only the text after the last hyphen becomes the swipe locale, so "qwerty-en"
                // gives "en"; a name with no hyphen is used whole.
                inputService.swipeDetector.engine.inputLocale =
                    layoutName.split("-").last()
                Unit
            }
            // The cast checks only that the value is a List, not its elements, so an element of
            // the wrong type fails later rather than here.
            3 -> updateWordFrequencies(value as List<String>)
            4 -> {
                inputService.swipeDetector.languages = value as List<String>
                Unit
            }
            5 -> {
                val themeInfo = value as KeyboardTheme
                inputService.backgroundView?.setBackgroundColor(themeInfo.colors().background)

                // The background color is applied only when both window holders are non-null.
                inputService.window?.window?.navigationBarColor = themeInfo.colors().background
                inputService.refreshKeyboard()
                Unit
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val characterSets = value as Map<String, List<Char>>
                inputService.layoutManager.characterSets = characterSets
                inputService.refreshKeyboard()
                Unit
            }
            else -> {
                val output = value as OutputState

                // The finally block makes sure endBatch runs even if any step inside throws, so
                // every beginBatch stays paired with an endBatch.
                inputService.outputBridge.beginBatch()
                try {
                    val panelState = inputService.panelController?.panelState?.value

                    inputService.candidateView?.let { candidateList ->
                        candidateList.state = output
                        // The view renders at once only while attached; otherwise pendingRender
                        // marks the new state as still needing drawing.
                        if (candidateList.attachCount > 0) {
                            candidateList.render()
                        } else {
                            candidateList.pendingRender = true
                        }
                    }

                    // A layout in the output replaces the manager's rows and the view layout;
                    // without one, only the rows fall back to output.defaultRows.
                    output.layout?.let { keyboard ->
                        inputService.layoutManager.currentLayout = keyboard
                        inputService.layoutManager.keyRows = keyboard.rows
                        inputService.layoutManager.invalidateLayouts()
                        inputService.keyboardView?.updateLayout(keyboard)
                        val swipeDetector = inputService.swipeDetector
                        // keyWidth is set before the threshold is derived from it; for example, a
                        // keyWidth of 100 with a thresholdFactor of 0.5 gives a thresholdDistance
                        // of 50.
                        swipeDetector.keyWidth = keyboard.keyWidth

                        // Swipe threshold scales with the layout's key width
                        swipeDetector.thresholdDistance =
                            swipeDetector.keyWidth * swipeDetector.thresholdFactor
                    } ?: run {
                        inputService.layoutManager.keyRows = output.defaultRows
                    }
                    inputService.updateSwipeEnabledState(output.mode)
                    inputService.refreshKeyboard()
                } finally {
                    inputService.outputBridge.endBatch()
                }
            }
        }

    /**
     * The list is stored and shown before any word is recorded, and a word that appears twice is
     * recorded twice.
     */
    suspend fun updateWordFrequencies(words: List<String>) {
        inputService.layoutManager.frequentWords = words
        inputService.refreshKeyboard()
        for (word in words) {
            inputService.getWordFrequencyRepository().recordWord(word)
        }
    }
}
