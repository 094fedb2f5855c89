package unnamed;

import android.inputmethodservice.InputMethodService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.Job;

/**
 * What the keyboard service knows about the text being typed: the composing word and where it
 * starts, the phase (a misspelled word may wait for confirmation), the suggestions and candidates
 * on show, the last commit and autocorrection (so a tap can revert it), shift and caps lock, and
 * the bookkeeping that keeps cursor updates and stale suggestion work apart. One instance lives as
 * long as the service; the output bridge, the suggestion pipeline and the input handlers share it.
 */
public final class InputState {

    /** How suggestions are cased: as typed, first letter capital (after shift) or all capitals. */
    public enum CapitalizationMode {
        NONE,
        FIRST_LETTER,
        ALL_CAPS
    }

    /** The service that owns the state; the output bridge reaches the view controller through it. */
    public static final class Host {
        public final InputMethodService service;

        public Host(InputMethodService service) {
            this.service = service;
        }
    }

    /** Where the state shows suggestions and candidates (the service's suggestion strip). */
    public interface Display {
        void showSuggestions(List<?> suggestions);

        void clearSuggestions();
    }

    /** The selection the editor last reported. */
    public static final class Selection {
        /**
         * -1 until the editor reports a selection; isSelectionActive treats -1 as no selection.
         */
        public int start = -1;
        public int end = -1;
    }

    /** The last cursor position the service saw in onUpdateSelection. */
    public static final class CursorTracker {
        /**
         * -1 until the first onUpdateSelection.
         */
        public int position = -1;
    }

    /** Suggestion work scheduled for the current word; cancelled when input restarts. */
    public static final class PendingWork {
        private Job job;

        public synchronized void set(Job job) {
            // Replacing the job cancels the previous one, so only the latest suggestion work keeps
            // running.
            if (this.job != null) {
                this.job.cancel(null);
            }
            this.job = job;
        }

        /**
         * Synchronized with set, so a job stored from another thread is not lost. A second call
         * does nothing.
         */
        public synchronized void cancel() {
            if (job != null) {
                job.cancel(null);
                job = null;
            }
        }
    }

    public final Host host;
    public Display display;

    /** Guards generation, currentRequestId and currentQuery. */
    public final Object lock = new Object();
    /** Bumped on every reset so that work started before it knows it is stale. */
    public int generation;
    public long currentRequestId;
    public String currentQuery;

    /**
     * Starts empty and is reset to empty, never null; clearCurrentWord calls length() on it.
     */
    public String composingWord = "";
    /** Offset of the composing word in the field, -1 when nothing is composing. */
    public int composingStart = -1;
    /** Set for fields where composing is off (passwords, no-suggestion fields). */
    public boolean composingDisabled;
    public boolean suggestionsDisabled;
    public ComposingOptions composingOptions = new ComposingOptions(0, 255, null, null);

    public InputPhase phase = InputPhase.NORMAL;
    public Object pendingState;
    /** The misspelled word waiting for confirmation in AWAITING_CONFIRMATION. */
    public String pendingWord;
    public Object pendingCorrection;
    public Object pendingSelection;
    public Object pendingSpan;
    public Integer pendingSpanEnd;
    public boolean pendingRestart;
    public final PendingWork pendingWork = new PendingWork();
    public final List<Object> trackedSpans = new ArrayList<>();

    /** True while a word is being committed, so the resulting cursor update is not a user move. */
    public boolean committing;
    public boolean ignoreSelectionUpdate;
    public int retryCount;
    public boolean punctuationMode;

    public final Selection selection = new Selection();
    public int expectedCursor = -1;
    public int lastCursorPosition = -1;
    public final CursorTracker cursorTracker = new CursorTracker();

    public long spaceTimestamp;
    public long lastInputTime;

    public SuggestionRequest request;
    /**
     * These start as the immutable empty list; clear() reassigns them rather than emptying them in
     * place.
     */
    public List suggestions = Collections.emptyList();
    public List candidates = Collections.emptyList();
    /** The suggestions before casing, re-cased when shift or caps lock changes. */
    public List<Token> inputBuffer = Collections.emptyList();
    /** Whether re-casing may capitalize (false inside URLs and e-mail addresses). */
    public boolean caseContext = true;
    public List lastEmojiResults = Collections.emptyList();
    public Object filterOptions;
    public final Set<String> learnedWords = new HashSet<>();

    public CommittedWord lastCommit;
    public Autocorrection lastAutocorrection;
    /**
     * Empty until the first word is finished.
     */
    public String previousWord = "";
    /** The word learned for the word being committed (a correction or a pick may differ from it). */
    public String learnedWord;
    public Job activeJob;

    public CapitalizationMode capitalizationMode = CapitalizationMode.NONE;
    public boolean capsLockLocked;

    public InputState(InputMethodService service) {
        this.host = new Host(service);
    }

    public String currentWord() {
        return composingWord;
    }

    public void setComposingWord(String word) {
        composingWord = word;
    }

    /** Ends the composing word; the word committed for it (as learned, else as typed) becomes the previous word. */
    public void clearCurrentWord() {
        // With nothing composed and nothing learned, for example a bare space, the previous word
        // is kept.
        if (learnedWord != null || composingWord.length() > 0) {
            // The learned word wins. If "teh" was learned as "the", the previous word becomes
            // "the".
            previousWord = learnedWord != null ? learnedWord : composingWord;
        }
        // learnedWord belongs to one word, so it is dropped with that word.
        learnedWord = null;
        composingWord = "";
        composingStart = -1;
    }

    /** Forgets the composing word and any word awaiting confirmation. */
    public void clearComposing() {
        // Runs first, so the word being dropped still becomes the previous word.
        clearCurrentWord();
        phase = InputPhase.NORMAL;
        pendingWord = null;
        pendingState = null;
    }

    /** The editor has a non-empty selection (start and end differ). */
    public boolean isSelectionActive() {
        // -1 on either end means unknown; a collapsed cursor (start equal to end) is not a
        // selection.
        return selection.start >= 0 && selection.end >= 0 && selection.start != selection.end;
    }

    /** Busy while a commit is in flight or a word awaits confirmation. */
    public boolean isBusy() {
        return committing || phase == InputPhase.AWAITING_CONFIRMATION;
    }

    public boolean isCapsLockOn() {
        return capsLockLocked;
    }

    public boolean isSuggestionsDisabled() {
        return suggestionsDisabled;
    }

    /** Shows suggestions that the pipeline produced. */
    public void publish(List<?> items) {
        // Without a display the items are dropped; the suggestions field is never updated here.
        if (display != null) {
            display.showSuggestions(items);
        }
    }

    public void showCandidates(List<?> items) {
        // Same path as suggestions; the candidates field is left as it is.
        publish(items);
    }

    public void clearCandidates() {
        // Reset even when no display is attached.
        candidates = Collections.emptyList();
        if (display != null) {
            display.clearSuggestions();
        }
    }

    /** Drops the suggestions and candidates on show. */
    public void clear() {
        suggestions = Collections.emptyList();
        // Reset too, so a later shift or caps change has nothing left to re-case.
        inputBuffer = Collections.emptyList();
        clearCandidates();
    }
}
