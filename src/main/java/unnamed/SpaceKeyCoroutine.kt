/*
 * Handles one press of the space key for the keyboard service. Depending on the case, it commits a
 * plain space, turns a quick second space into a period, confirms a word held from an earlier
 * press, or spell-checks the typed word. A checked word is then committed as typed, replaced by an
 * autocorrection, or held for confirmation. The function reads and changes shared state in
 * service.inputState, such as the current word, phase, spaceTimestamp and lastAutocorrection. Text
 * goes out through outputBridge, mostly inside beginBatch/endBatch pairs closed in finally blocks.
 * Dictionary lookups run on Dispatchers.Default, and pending-word confirmation runs on
 * Dispatchers.Main.
 */
package unnamed

import com.milaro.keyboard.UrikInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends at its withContext calls, so it must run inside a coroutine; each handled case returns
 * early, leaving the plain-space block at the end for whatever falls through.
 */
internal suspend fun handleSpaceKey(service: UrikInputMethodService) {
    try {
        // With a selection active, the space is committed and nothing else runs, so spaceTimestamp
        // is not touched and the press never counts toward a double-space period.
        if (service.inputState.isSelectionActive()) {
            service.outputBridge.commitText(" ")
            return
        }
        service.swipeSpaceManager.reset()
        // A tracked word with no character on either side of the cursor is dropped and its
        // composition ended before any of the checks below read it.
        if (service.inputState.currentWord().length > 0) {
            val before = service.outputBridge.getTextBeforeCursor(1)
            val after = service.outputBridge.getTextAfterCursor(1)
            if (before.length == 0 && after.length == 0) {
                service.inputState.clearCurrentWord()
                service.outputBridge.finishComposing()
            }
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a previous space at 10000 ms and this one at 10250 ms give elapsed 250, and the
        // period branch is taken when doubleSpaceThreshold is at least 250; a timestamp of 0L
        // gives an elapsed equal to the current time, far above any short threshold.
        val elapsed = currentTimeMillis - service.inputState.spaceTimestamp
        // Double-space period applies only within doubleSpaceThreshold of the previous space, with
        // no word typed since it, and only in the NORMAL phase, so a pending misspelling
        // confirmation is not turned into a period.
        if (elapsed <= service.doubleSpaceThreshold &&
            service.inputState.phase == InputPhase.NORMAL &&
            service.inputState.composingWord.isEmpty() &&
            service.settings.doubleSpacePeriod
        ) {
            // A quick second space replaces the previous space with ". "
            service.outputBridge.beginBatch()
            try {
                if (service.inputState.composingWord.isNotEmpty()) {
                    if (!service.inputState.isSelectionActive()) {
                        service.inputState.clearCurrentWord()
                        service.outputBridge.finishComposing()
                    }
                }
                // The one character before the cursor, the earlier space, is deleted and ". "
                // committed in the same batch; shift state is then recomputed from the last 50
                // characters.
                service.outputBridge.deleteBeforeCursor(1)
                service.outputBridge.commitText(". ")
                service.updateShiftState(service.outputBridge.getTextBeforeCursor(50))
            } finally {
                service.outputBridge.endBatch()
            }
            // Zeroing the timestamp makes a third quick space measure from 0, so it becomes a
            // normal space instead of another period.
            service.inputState.spaceTimestamp = 0L
            return
        }
        // Every press that reaches here records its time, including those that then confirm or
        // spell-check a word.
        service.inputState.spaceTimestamp = currentTimeMillis
        // A word held from an earlier press is confirmed on the main thread, and this function
        // commits no text of its own on that path.
        if (service.inputState.phase == InputPhase.AWAITING_CONFIRMATION) {
            val suggestionPipeline = service.suggestionPipeline
            val functionCallbackAdapter = FunctionCallbackAdapter(service)
            withContext(Dispatchers.Main) {
                suggestionPipeline.confirmPendingWord(functionCallbackAdapter)
            }
            return
        }
        // Spell checking needs the setting on and a word of at least two characters; a
        // one-character word falls through to the plain-space block at the end.
        if (service.inputState.currentWord().length > 0 && service.settings.spellCheckEnabled) {
            val inputState = service.inputState
            if (inputState.currentWord().length >= 2) {
                val textBeforeCursor = service.outputBridge.getTextBeforeCursor(100)
                val skipSpellCheck =
                    service.isUrlLike(service.inputState.currentWord(), textBeforeCursor, " ")
                // A word that isUrlLike judges URL-like, using up to 100 characters before the
                // cursor, skips checking and is committed unchanged by the plain-space block.
                if (!skipSpellCheck) {
                    // Any in-flight suggestion job in the pipeline is cancelled before this lookup
                    // starts.
                    service.suggestionPipeline.suggestionJob?.cancel()
                    val textInputProcessor = service.textInputProcessor
                    val word = service.inputState.currentWord()
                    // The word is read into a local before switching threads, so the lookup uses
                    // the value seen at this point.
                    val isValid = withContext(Dispatchers.Default) {
                        textInputProcessor.isValidWord(word)
                    }
                    // A valid word may still be corrected when it looks like a typo
                    val likelyTypo = isValid &&
                        service.settings.autocorrectionEnabled &&
                        service.inputState.lastAutocorrection == null &&
                        service.textInputProcessor.isLikelyTypo(service.inputState.currentWord())
                    // likelyTypo is only true for a valid word with autocorrection on and no
                    // autocorrection already recorded; such a word goes on to suggestions instead
                    // of being committed here.
                    if (isValid && !likelyTypo) {
                        service.inputState.committing = true
                        service.suggestionPipeline.onWordAccepted(service.inputState.currentWord())
                        service.outputBridge.beginBatch()
                        try {
                            // refreshKeyboardState is queued to run after the batch ends, so it
                            // sees the committed text.
                            service.outputBridge.runAfterBatch { service.refreshKeyboardState() }
                            service.swipeDetector.rememberCommittedWord(service.inputState.currentWord())
                            service.outputBridge.finishComposing()
                            service.outputBridge.commitText(" ")
                            service.inputState.clearCurrentWord()
                            service.suggestionPipeline.clearSuggestions()
                            service.updateShiftState(service.outputBridge.getTextBeforeCursor(50))
                        } finally {
                            service.outputBridge.endBatch()
                        }
                        return
                    }
                    val suggestionProcessor = service.textInputProcessor
                    val currentWord = service.inputState.currentWord()
                    val candidates = withContext(Dispatchers.Default) {
                        suggestionProcessor.getSuggestions(currentWord)
                    }
                    // Ranking receives the capitalization mode, and the first ranked entry is the
                    // one autocorrection uses below.
                    val suggestions = service.suggestionPipeline.rankSuggestions(
                        candidates,
                        service.inputState.capitalizationMode
                    )
                    // Pausing leaves the word highlighted in composition and switches phase, so
                    // the next space reaches confirmPendingWord; likely typos skip the pause and
                    // go to autocorrection.
                    if (service.settings.pauseOnMisspelledWord && !likelyTypo) {
                        service.inputState.phase = InputPhase.AWAITING_CONFIRMATION
                        service.inputState.pendingWord = service.inputState.currentWord()
                        service.outputBridge.highlightComposingText()
                        service.inputState.suggestions = suggestions
                        if (suggestions.isNotEmpty()) {
                            service.suggestionBar?.showSuggestions(suggestions)
                            return
                        }
                        service.suggestionBar?.clearSuggestions()
                        return
                    }
                    // Autocorrection needs a non-empty list and no earlier autocorrection
                    // recorded, and the top suggestion must pass isSafeForAutocorrect; otherwise
                    // the word is committed as typed below.
                    if (service.settings.autocorrectionEnabled && suggestions.isNotEmpty() &&
                        service.inputState.lastAutocorrection == null
                    ) {
                        val correction = suggestions.first()
                        if (service.isSafeForAutocorrect(correction)) {
                            val original = service.inputState.currentWord()
                            service.inputState.committing = true
                            service.suggestionPipeline.onWordAccepted(correction)
                            service.outputBridge.beginBatch()
                            try {
                                service.outputBridge.runAfterBatch { service.refreshKeyboardState() }
                                service.outputBridge.commitText(correction + " ")
                                service.swipeDetector.rememberCommittedWord(correction)
                                service.inputState.clearCurrentWord()
                                // Both records pair the typed original with the correction, and
                                // the suggestion bar then offers only the original word.
                                service.inputState.lastCommit = CommittedWord(original, correction)
                                service.inputState.lastAutocorrection = Autocorrection(original, correction)
                                service.inputState.suggestions = listOf(original)
                                service.suggestionBar?.showSuggestions(service.inputState.suggestions)
                                service.updateShiftState(service.outputBridge.getTextBeforeCursor(50))
                            } finally {
                                service.outputBridge.endBatch()
                            }
                            return
                        }
                    }
                    // Fallback commit: the word is learned as TYPED and committed with a space;
                    // ranked suggestions, if any, stay in the bar, with lastCommit pairing the
                    // word with itself.
                    val typedWord = service.inputState.currentWord()
                    service.inputState.committing = true
                    service.suggestionPipeline.learnWord(typedWord, CommitSource.TYPED)
                    service.outputBridge.beginBatch()
                    try {
                        service.outputBridge.runAfterBatch { service.refreshKeyboardState() }
                        service.swipeDetector.rememberCommittedWord(typedWord)
                        service.outputBridge.finishComposing()
                        service.outputBridge.commitText(" ")
                        service.inputState.clearCurrentWord()
                        if (suggestions.isNotEmpty()) {
                            service.inputState.lastCommit = CommittedWord(typedWord, typedWord)
                            service.inputState.suggestions = suggestions
                            service.suggestionBar?.showSuggestions(suggestions)
                        } else {
                            service.suggestionPipeline.clearSuggestions()
                        }
                        service.updateShiftState(service.outputBridge.getTextBeforeCursor(50))
                    } finally {
                        service.outputBridge.endBatch()
                    }
                    return
                }
            }
        }
        // Plain-space block: it is reached when there is no current word, spell checking is off,
        // the word is shorter than two characters, or it looked URL-like.
        service.outputBridge.beginBatch()
        try {
            service.outputBridge.runAfterBatch { service.refreshKeyboardState() }
            // Only a non-empty word is remembered for swipe detection before composition ends.
            if (service.inputState.currentWord().length > 0) {
                service.swipeDetector.rememberCommittedWord(service.inputState.currentWord())
            }
            service.outputBridge.finishComposing()
            service.outputBridge.commitText(" ")
            service.inputState.clearCurrentWord()
            service.suggestionPipeline.clearSuggestions()
            service.updateShiftState(service.outputBridge.getTextBeforeCursor(50))
        } finally {
            service.outputBridge.endBatch()
        }
    } catch (exception: Exception) {
        // On any Exception, composition is ended and a bare space committed, without a batch and
        // without updating shift state or suggestions. A batch opened above was already closed by
        // its finally block. CancellationException is also an Exception, so a cancelled call lands
        // here too.
        service.outputBridge.finishComposing()
        service.outputBridge.commitText(" ")
        service.inputState.clearCurrentWord()
    }
}
