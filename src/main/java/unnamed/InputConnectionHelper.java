/*
 * Routes a keyboard's edits and reads through the editor's InputConnection while keeping the
 * composing word in a shared InputState. Each operation fetches the connection anew and skips the
 * editor call when it is null, and the read helpers swallow exceptions and fall back to 0 or "".
 * beginBatch and endBatch track a nesting depth, and callbacks given to runAfterBatch wait until
 * the outermost batch closes. updateComposingWord rebuilds a composing region from the surrounding
 * text, commitComposingWord hands the word to the learner and follows it with a space, and reset
 * clears the composing state.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.milaro.keyboard.UrikInputMethodService;

import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class InputConnectionHelper {
    public static final InputConnectionCompanion Companion = new InputConnectionCompanion();

    /**
     * Composing state shared with the rest of the keyboard. This class reads and rewrites its
     * word, start, phase and pending fields.
     */
    public final InputState state;
    /**
     * Receives each word commitComposingWord commits, before the editor is touched.
     */
    public final SwipeTypingHandler learner;
    public final AutoSpaceState autoSpaceState;
    /**
     * Queried on every getConnection call, so no InputConnection is held between calls.
     */
    public final ActionCallback connectionProvider;
    /**
     * Used by commitSpace to send the space key code in punctuation mode.
     */
    public final ClipboardCallback primaryCandidates;
    public final ClipboardCallback secondaryCandidates;
    /** Open batch edits, and callbacks waiting for the outermost one to end (runAfterBatch). */
    private int batchDepth;
    private final java.util.List<Function0> afterBatch = new java.util.ArrayList<>();

    public InputConnectionHelper(final InputState stateProvider,
                                 final SwipeTypingHandler learningCallback,
                                 final AutoSpaceState autoSpaceState,
                                 final ActionCallback connectionProvider,
                                 final ClipboardCallback candidateUpdater,
                                 final ClipboardCallback suggestionsUiEvents) {
        // Only these two arguments are null-checked.
        learningCallback.getClass();
        autoSpaceState.getClass();
        this.state = stateProvider;
        this.learner = learningCallback;
        this.autoSpaceState = autoSpaceState;
        this.connectionProvider = connectionProvider;
        this.primaryCandidates = candidateUpdater;
        this.secondaryCandidates = suggestionsUiEvents;
    }

    /**
     * Gives the absolute cursor offset as startOffset + selectionStart from the extracted text,
     * e.g. 20 + 5 = 25. Failing that, it gives the length of up to 1000 characters before the
     * cursor, which equals the offset only within the first 1000 characters. Any exception gives
     * 0.
     */
    public static int getCursorPosition(InputConnectionHelper inputConnectionHelper) {
        inputConnectionHelper.getClass();
        try {
            InputConnection connection = inputConnectionHelper.getConnection();
            ExtractedText extractedText;
            if (connection != null) {
                extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);
            } else {
                extractedText = null;
            }
            if (extractedText != null) {
                int startOffset = extractedText.startOffset;
                if (startOffset >= 0) {
                    int selectionStart = extractedText.selectionStart;
                    if (selectionStart >= 0) {
                        return startOffset + selectionStart;
                    }
                }
            }
            // Fall back to the length of the text before the cursor
            InputConnection fallbackConnection = inputConnectionHelper.getConnection();
            if (fallbackConnection != null) {
                CharSequence textBeforeCursor = fallbackConnection.getTextBeforeCursor(1000, 0);
                if (textBeforeCursor != null) {
                    CharSequence sequence = textBeforeCursor.subSequence(0, Math.min(1000, textBeforeCursor.length()));
                    if (sequence != null) {
                        return sequence.length();
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Asks for i characters after the cursor and passes them through StringUtils.take(i, ...). A
     * null connection, null text or any exception gives "".
     */
    public static String getTextAfterCursor(InputConnectionHelper inputConnectionHelper, int i) {
        inputConnectionHelper.getClass();
        try {
            InputConnection connection = inputConnectionHelper.getConnection();
            if (connection != null) {
                CharSequence textAfterCursor = connection.getTextAfterCursor(i, 0);
                if (textAfterCursor != null) {
                    String text = textAfterCursor.toString();
                    if (text != null) {
                        return StringUtils.take(i, text);
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getTextBeforeCursor(InputConnectionHelper inputConnectionHelper, int i) {
        inputConnectionHelper.getClass();
        try {
            InputConnection connection = inputConnectionHelper.getConnection();
            if (connection != null) {
                CharSequence textBeforeCursor = connection.getTextBeforeCursor(i, 0);
                if (textBeforeCursor != null) {
                    String text = textBeforeCursor.toString();
                    if (text != null) {
                        return StringUtils.take(i, text);
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Rebuilds a composing region around cursor offset i when nothing is composing. The word is a
     * valid run back to the last whitespace, separator or newline within 64 characters, plus a
     * valid run forward to the next such character. Example: "hello wor" before and "ld foo"
     * after, with i = 9, gives "world" at 6..11. Stops if the character before the cursor is
     * whitespace or a newline.
     */
    public final void updateComposingWord(int i) {
        if (this.state.isBusy() || this.state.composingDisabled || this.state.composingWord.length() > 0) {
            return;
        }
        String textBeforeCursor = getTextBeforeCursor(this, 64);
        String textAfterCursor = getTextAfterCursor(this, 64);
        if (textBeforeCursor.length() > 0 && (CharUtils.isWhitespace(StringUtils.last(textBeforeCursor)) || StringUtils.last(textBeforeCursor) == '\n')) {
            return;
        }
        Pair resultPair = null;
        if (!textBeforeCursor.isEmpty()) {
            String prefix = textBeforeCursor.length() > 64 ? StringUtils.takeLast(64, textBeforeCursor) : textBeforeCursor;
            // Only the current line counts, so the text up to the last newline is dropped.
            int newlineIndex = StringUtils.lastIndexOf('\n', prefix);
            if (newlineIndex >= 0) {
                prefix = prefix.substring(newlineIndex + 1);
            }
            if (!prefix.isEmpty()) {
                // Last whitespace or separator before the cursor, -1 if none
                int boundary = -1;
                for (int j = prefix.length() - 1; j >= 0; j--) {
                    char charAt = prefix.charAt(j);
                    if (CharUtils.isWhitespace(charAt) || WordBoundaries.isSeparator(charAt)) {
                        boundary = j;
                        break;
                    }
                }
                if (boundary >= 0) {
                    prefix = prefix.substring(boundary + 1);
                }
                if (!prefix.isEmpty() && WordBoundaries.isValidWord(prefix)) {
                    if (textBeforeCursor.length() > 64) {
                        boundary += textBeforeCursor.length() - 64;
                    }
                    if (newlineIndex >= 0) {
                        boundary += newlineIndex + 1;
                    }
                    resultPair = new Pair(prefix, boundary);
                }
            }
        }
        if (resultPair != null && ((CharSequence) resultPair.getFirst()).length() > 0) {
            int i2 = -1;
            String suffix = textAfterCursor;
            // Finds the first whitespace, newline or separator after the cursor. Without one, all
            // of the fetched text is kept as the suffix.
            for (int i3 = 0; i3 < textAfterCursor.length(); i3++) {
                char charAt = textAfterCursor.charAt(i3);
                if (CharUtils.isWhitespace(charAt) || charAt == '\n' || WordBoundaries.isSeparator(charAt)) {
                    i2 = i3;
                    break;
                }
            }
            if (i2 >= 0) {
                suffix = StringUtils.take(i2, textAfterCursor);
            }
            // An invalid suffix is dropped, so the region then covers only the prefix.
            String validSuffix = suffix.length() <= 0 || !WordBoundaries.isValidWord(suffix) ? "" : suffix;
            String mergedText = resultPair.getFirst() + validSuffix;
            // i minus the prefix length, e.g. 9 - 3 = 6. A negative start, or a merged word
            // shorter than 2 characters, aborts.
            int wordStart = i - ((String) resultPair.getFirst()).length();
            if (wordStart >= 0 && mergedText.length() >= 2) {
                InputConnection connection = getConnection();
                if (connection != null) {
                    connection.setComposingRegion(wordStart, mergedText.length() + wordStart);
                }
                InputState state = this.state;
                // The state is updated even when there was no connection to set the region on.
                state.composingWord = mergedText;
                state.composingStart = wordStart;
            }
        }
    }

    public final void applyEnglishCapitalization(Function0 h) {
        try {
            if (!ObjectUtils.areEqual((String) ListUtils.first(StringUtils.split((CharSequence) h.invoke(), new String[]{"-"}, 6)), "en") || this.state.composingWord.length() == 0) {
                return;
            }
            String lowerCase = this.state.composingWord.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            String str = null;
            switch (lowerCase) {
                case "i":
                    str = "I";
                    break;
                case "i'm":
                    str = "I'm";
                    break;
                case "i've":
                    str = "I've";
                    break;
                case "i'll":
                    str = "I'll";
                    break;
                case "i'd":
                    str = "I'd";
                    break;
            }
            if (str == null || str.equals(this.state.composingWord)) {
                return;
            }
            this.state.composingWord = str;
            InputConnection connection = getConnection();
            if (connection != null) {
                connection.setComposingText(str, 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The depth is counted even without a connection, so endBatch stays paired and runAfterBatch
     * sees the open batch.
     */
    public final void beginBatch() {
        batchDepth++;
        InputConnection conn = getConnection();
        if (conn == null) return;
        conn.beginBatchEdit();
    }

    /** Text before the cursor, at most i characters; "" without a connection. */
    public final String getTextBeforeCursor(int i) {
        return getTextBeforeCursor(this, i);
    }

    /** Text after the cursor, at most i characters; "" without a connection. */
    public final String getTextAfterCursor(int i) {
        return getTextAfterCursor(this, i);
    }

    /** Runs the callback once the current batch edit ends (at once when no batch is open). */
    public final void runAfterBatch(Function0 callback) {
        if (batchDepth == 0) {
            callback.invoke();
        } else {
            afterBatch.add(callback);
        }
    }

    /**
     * Returns the phase to NORMAL and drops the pending state. It then re-sends the composing
     * word, or ends composing when the word is empty, ignoring editor errors.
     */
    public final void refreshComposingText() {
        InputState state = this.state;
        state.phase = InputPhase.NORMAL;
        state.pendingState = null;
        try {
            InputConnection conn = getConnection();
            if (conn == null) return;
            if (this.state.composingWord.length() <= 0) {
                conn.finishComposingText();
            } else {
                conn.setComposingText(this.state.composingWord, 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires enabled composing options and a non-empty word. Inside one batch, composing is
     * finished and a space is committed unless the character before the cursor is already
     * whitespace. endBatch sits in finally to keep the depth balanced if a call throws, and the
     * word is cleared only afterwards.
     */
    public final void commitComposingWord() {
        if (!this.state.composingOptions.enabled || this.state.composingWord.length() == 0) {
            return;
        }
        this.learner.recordWord(this.state.composingWord);
        beginBatch();
        try {
            finishComposing();
            String textBeforeCursor = getTextBeforeCursor(this, 1);
            if (textBeforeCursor.length() <= 0 || !CharUtils.isWhitespace(StringUtils.last(textBeforeCursor))) {
                InputConnection connection = getConnection();
                if (connection != null) {
                    connection.commitText(" ", 1);
                }
                // Set whenever this branch runs, even if there was no connection to commit the
                // space.
                this.autoSpaceState.autoSpaceInserted = true;
            }
        } finally {
            endBatch();
        }
        this.state.composingWord = "";
    }

    public final void commitText(String str) {
        str.getClass();
        InputConnection conn = getConnection();
        if (conn == null) return;
        // Cursor position 1 leaves the cursor right after the committed text.
        conn.commitText(str, 1);
    }

    public final void clearAndFinishComposing() {
        this.state.clearComposing();
        finishComposing();
    }

    public final void deleteBeforeCursor(int i) {
        InputConnection conn = getConnection();
        if (conn == null) return;
        conn.deleteSurroundingText(i, 0);
    }

    /**
     * Decrements the depth, never below zero. At zero, queued callbacks are copied and the queue
     * is cleared before running them, so a callback that calls runAfterBatch either runs at once
     * or queues for a later batch instead of altering the list being iterated.
     */
    public final void endBatch() {
        InputConnection conn = getConnection();
        if (batchDepth > 0) {
            batchDepth--;
        }
        if (conn != null) {
            conn.endBatchEdit();
        }
        // Callbacks registered during the batch run once the outermost batch has closed.
        if (batchDepth == 0 && !afterBatch.isEmpty()) {
            java.util.List<Function0> callbacks = new java.util.ArrayList<>(afterBatch);
            afterBatch.clear();
            for (Function0 callback : callbacks) {
                callback.invoke();
            }
        }
    }

    public final void finishComposing() {
        InputConnection conn = getConnection();
        if (conn == null) return;
        conn.finishComposingText();
    }

    /**
     * May return null, and every caller in this class checks before use.
     */
    public final InputConnection getConnection() {
        return (InputConnection) this.connectionProvider.get();
    }

    /**
     * Re-sends the composing word in a batch with an opaque red background (-65536 ARGB) and white
     * text (-1) over its whole length. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public final void highlightComposingText() {
        try {
            if (this.state.composingWord.length() > 0) {
                SpannableString spannableString = new SpannableString(this.state.composingWord);
                spannableString.setSpan(new BackgroundColorSpan(-65536), 0, this.state.composingWord.length(), 33);
                spannableString.setSpan(new ForegroundColorSpan(-1), 0, this.state.composingWord.length(), 33);
                beginBatch();
                try {
                    setComposingText(spannableString);
                } finally {
                    endBatch();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Increments generation under state.lock, cancels pending work and clears spans and pending
     * fields. It then resets the view controller if there is one, sets the start and cursor
     * positions to -1, and finishes composing last.
     */
    public final void reset() {
        InputState state = this.state;
        synchronized (state.lock) {
            state.generation++;
        }
        state.pendingWork.cancel();
        state.trackedSpans.clear();
        state.ignoreSelectionUpdate = true;
        state.composingWord = "";
        state.composingOptions = new ComposingOptions(0, 255, null, null);
        state.lastEmojiResults = EmptyListValue.value;
        state.pendingRestart = false;
        state.phase = InputPhase.NORMAL;
        state.pendingState = null;
        state.pendingSpan = null;
        state.pendingSpanEnd = null;
        KeyboardViewController viewController = ((UrikInputMethodService) state.host.service).viewController;
        if (viewController != null) {
            viewController.reset();
        }
        state.composingStart = -1;
        state.lastCursorPosition = -1;
        state.cursorTracker.position = -1;
        finishComposing();
    }

    /**
     * i must lie within start..start+length inclusive: with start 6 and "world", 6..11 pass and 12
     * fails. It is also refused when nothing is composing, the start is -1, or retryCount has
     * reached 2. Each accepted call raises retryCount, which is not reset here.
     */
    public final boolean moveCursorWithinComposing(int i) {
        if (this.state.composingWord.length() == 0 || this.state.composingStart == -1 || this.state.retryCount >= 2) {
            return false;
        }
        int selectionStart = this.state.composingStart;
        int selectionEnd = this.state.composingStart + this.state.composingWord.length();
        if (selectionStart > i || i > selectionEnd) {
            return false;
        }
        this.state.retryCount++;
        // No flag is set for the report of this edit: it leaves the cursor where the user put it, so
        // its report, if the field sends one, shows no cursor move.
        beginBatch();
        try {
            InputConnection connection = getConnection();
            if (connection != null) {
                connection.setComposingText(this.state.composingWord, 1);
            }
            // At the end position no selection call is made, since setComposingText with 1 already
            // puts the cursor after the word.
            if (this.state.composingStart != -1 && i < selectionEnd) {
                InputConnection selectionConnection = getConnection();
                if (selectionConnection != null) {
                    selectionConnection.setSelection(i, i);
                }
            }
        } finally {
            endBatch();
        }
        return true;
    }

    public final void commitSpace() {
        if (this.state.punctuationMode) {
            // 62 is the space key code
            this.primaryCandidates.sendKeyCode(62);
            return;
        }
        InputConnection conn = getConnection();
        if (conn != null) {
            conn.commitText(" ", 1);
        }
    }

    public final void setComposingText(CharSequence charSequence) {
        charSequence.getClass();
        InputConnection conn = getConnection();
        if (conn == null) return;
        conn.setComposingText(charSequence, 1);
    }
}
