/*
 * Applies a settings switch and handles text typed on the keyboard. CoroutineTask picks one of
 * three update functions by its kind number; each writes the flag through its store and emits a
 * failure event only when the returned Result is a failure, so a successful write emits nothing.
 * handleTextInput runs once per keystroke: it may delete the character before the cursor, drops
 * any pending correction, then picks a path by input phase. Every commit path wraps its edits in
 * beginBatch and endBatch, and re-checks auto-capitalization after sentence-ending punctuation
 * unless caps lock is on.
 */
package unnamed

import com.milaro.keyboard.UrikInputMethodService
import com.milaro.keyboard.settings.appearance.AppearanceViewModel
import com.milaro.keyboard.settings.languages.LanguagesViewModel
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A settings screen's switch update, launched in the view model's scope by its preference
 * listener (also named ViewModelLaunchBlock): kind 0 applyAppearance on an AppearanceViewModel,
 * 1 applyLanguages on a LanguagesViewModel, any other applyPrivacyData on a PrivacyDataViewModel.
 * The continuation argument is not used.
 */
class CoroutineTask(
    private val viewModel: Any,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The when is the function's value, so the return type is whatever the chosen branch returns;
     * any kind other than 0 or 1 takes the privacy branch, and a view model of the wrong type
     * throws ClassCastException on the cast.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        when (kind) {
            0 -> (viewModel as AppearanceViewModel).applyAppearance(enabled)
            1 -> (viewModel as LanguagesViewModel).applyLanguages(enabled)
            else -> (viewModel as PrivacyDataViewModel).applyPrivacyData(enabled)
        }
}

suspend fun AppearanceViewModel.applyAppearance(
    newReducedMotionEnabled: Boolean,
) {
    val result = settingsRepository.updateAppearance(newReducedMotionEnabled)

    // Only isFailure is checked; neither the result's value nor its exception is read.
    if (result.isFailure) {
        events.emit(AppearanceUpdateFailedEvent)
    }
}

suspend fun LanguagesViewModel.applyLanguages(
    newCjkEnabled: Boolean,
) {
    val result = settings.updateLanguages(newCjkEnabled)

    if (result.isFailure) {
        // Failure is emitted through scope here, as in applyPrivacyData, whereas applyAppearance
        // uses events.
        scope.emit(LanguagesUpdateFailedEvent)
    }
}

suspend fun PrivacyDataViewModel.applyPrivacyData(newUrlDetectionEnabled: Boolean) {
    val result = preferences.updatePrivacyData(newUrlDetectionEnabled)

    if (result.isFailure) {
        scope.emit(PrivacyDataUpdateFailedEvent)
    }
}

// runWalMaintenance, Room's own WAL checkpoint after clearing tables (library code over Room
// internals that nothing calls), is left out.

suspend fun UrikInputMethodService.handleTextInput(text: String) {
    try {
        // Zeroed before any branch, so it is reset even when a later step throws and the error is
        // ignored.
        inputState.lastInputTime = 0L

        if (text.length == 1) {
            val textBeforeCursor = outputBridge.getTextBeforeCursor(1)
            // Only single-character text is checked, against at most one character before the
            // cursor; when the manager reports a consumable space, that preceding character is
            // deleted before the new text goes in.
            if (swipeSpaceManager.checkAndConsumeTypingSpace(text[0], textBeforeCursor)) {
                outputBridge.deleteBeforeCursor(1)
            }
        }

        if (inputState.composingWord.isNotEmpty()) {
            val textBefore = outputBridge.getTextBeforeCursor(1)
            val textAfter = outputBridge.getTextAfterCursor(1)
            val cursorAtWordStart = textBefore.isEmpty()
            val atEndOfText = textAfter.isEmpty()

            // Empty text on both sides of the cursor resets the swipe state even though a word is
            // still composing.
            if (cursorAtWordStart && atEndOfText) {
                resetSwipeState()
            }
        }

        // The candidate view is hidden only when a correction was pending, while pendingSelection
        // is cleared on every keystroke.
        inputState.pendingCorrection?.let {
            inputState.pendingCorrection = null
            candidateView?.hide()
        }
        inputState.pendingSelection = null

        if (inputState.phase != InputPhase.AWAITING_CONFIRMATION) {
            if (inputState.composingWord.isNotEmpty() && settings.spellCheckEnabled) {
                // One-letter words and URL-like text skip validation and fall through to the plain
                // commit below.
                if (inputState.composingWord.length >= 2) {
                    val surroundingText = outputBridge.getTextBeforeCursor(100)
                    val isUrl = isUrlLike(inputState.composingWord, surroundingText, text)
                    if (!isUrl) {
                        // Any running suggestion job is cancelled before this keystroke either
                        // commits the word or fetches new suggestions.
                        suggestionPipeline.suggestionJob?.cancel()

                        val textInputProcessor = textInputProcessor
                        val isValid = textInputProcessor.isValidWord(inputState.composingWord)
                        if (!isValid) {
                            // A separator after an unknown word commits the word exactly as typed.
                            if (text.length == 1 && isWordSeparator(text.single())) {
                                outputBridge.beginBatch()
                                try {
                                    // onWordCommitted is queued with the output bridge inside the
                                    // batch rather than called directly.
                                    outputBridge.runAfterBatch { onWordCommitted() }
                                    // The word is committed as typed, then composing is finished,
                                    // and only then does the separator go in, so it lands after
                                    // the word.
                                    suggestionPipeline.commitWord(inputState.composingWord, CommitSource.TYPED)
                                    outputBridge.finishComposing()
                                    outputBridge.commitText(text)

                                    if (isSentenceEndingPunctuation(text.single())) {
                                        if (!inputState.isCapsLockOn()) {
                                            viewModel.clearShiftLock()
                                            val textBeforeCursor = outputBridge.getTextBeforeCursor(50)
                                            checkAutoCapitalization(textBeforeCursor)
                                        }
                                    }
                                    resetSwipeState()
                                    suggestionPipeline.clearSuggestions()
                                } finally {
                                    outputBridge.endBatch()
                                }
                                // Returning inside try still runs finally, so the batch is always
                                // ended.
                                return
                            }

                            // With autocorrection on, the word waits for the user to confirm a suggestion.
                            if (settings.autocorrectionEnabled) {
                                // With the phase set, the next keystroke skips validation and
                                // takes the confirmation path at the end.
                                inputState.phase = InputPhase.AWAITING_CONFIRMATION
                                inputState.pendingWord = inputState.composingWord
                                outputBridge.highlightComposingText()

                                val fetchResult = this@handleTextInput.textInputProcessor
                                    .getSuggestions(inputState.composingWord)
                                val suggestions =
                                    suggestionPipeline.buildSuggestions(
                                        fetchResult,
                                        inputState.capitalizationMode,
                                    )
                                inputState.suggestions = suggestions

                                // An empty suggestion list hides the candidate view instead of
                                // showing an empty strip.
                                if (suggestions.isNotEmpty()) {
                                    candidateView?.showCandidates(suggestions)
                                } else {
                                    candidateView?.hide()
                                }
                                return
                            }
                        }
                    }
                }
            }

            // Reached when no word is composing, spell check is off, or the word is short,
            // URL-like or valid.
            outputBridge.beginBatch()
            try {
                outputBridge.runAfterBatch { onCharacterCommitted() }
                suggestionPipeline.commitComposingWord()
                suggestionPipeline.clearSuggestions()
                outputBridge.commitText(text)

                if (text.length == 1 && isSentenceEndingPunctuation(text[0])) {
                    if (!inputState.isCapsLockOn()) {
                        viewModel.clearShiftLock()
                        val textBeforeCursor = outputBridge.getTextBeforeCursor(50)
                        checkAutoCapitalization(textBeforeCursor)
                    }
                }
            } finally {
                outputBridge.endBatch()
            }
            return
        }

        outputBridge.beginBatch()
        try {
            // The pending word is confirmed with checkAutoCapitalization passed as a callback, and
            // only after that is the typed text committed.
            suggestionPipeline.confirmPendingWord(::checkAutoCapitalization)
            outputBridge.commitText(text)

            if (text.length == 1 && isSentenceEndingPunctuation(text[0])) {
                if (!inputState.isCapsLockOn()) {
                    viewModel.clearShiftLock()
                    val textBeforeCursor = outputBridge.getTextBeforeCursor(50)
                    checkAutoCapitalization(textBeforeCursor)
                }
            }
        } finally {
            outputBridge.endBatch()
        }
    } catch (e: Exception) {
        // Errors while handling a keystroke are ignored so typing can continue.
    }
}
