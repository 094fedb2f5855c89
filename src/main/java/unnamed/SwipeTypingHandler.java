package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * Glue between swipe typing and the keyboard (one per app, from the DI component): it shows the
 * words a swipe was decoded into on the keyboard view (canvas) and records the words the user
 * commits, so the swipe decoder ranks them higher.
 */
public final class SwipeTypingHandler {
    public final WordFrequencyCache cache;
    /** The keyboard view the decoded words are shown on; null while no keyboard is shown. */
    public EmojiKeyboardView canvas;

    public SwipeTypingHandler(WordFrequencyCache cache) {
        this.cache = cache;
    }

    /**
     * Connects a detector and the keyboard view: the view hands the detector its touches, the
     * detector draws its trail and taps on the view, and the words its engine decodes are shown there.
     */
    public void attach(SwipeDetector detector, EmojiKeyboardView view) {
        this.canvas = view;
        detector.canvas = view;
        view.swipeDetector = detector;
        // This replaces any earlier listener, so results go only to the view attached last.
        detector.engine.onResult = words -> {
            showResults(words);
            return Unit.INSTANCE;
        };
    }

    /**
     * Shows the decoded words in the keyboard view's word strip, on the main thread; a tapped one is
     * typed with its space. With shift on (a sentence start) they are capitalized, as typed words are.
     */
    public void showResults(List<String> words) {
        EmojiKeyboardView view = this.canvas;
        if (view != null) {
            boolean capitalize = view.searchListener != null && view.searchListener.shifted;
            List<String> shown = new ArrayList<>();
            for (String word : words) {
                // Only the first character is upper-cased, so "hello" becomes "Hello". An empty
                // word is kept as it is.
                shown.add(capitalize && !word.isEmpty() ? word.substring(0, 1).toUpperCase(Locale.getDefault()) + word.substring(1) : word);
            }
            // showSuggestions gets a new list built here and is run through post on the view's
            // thread, whichever thread published the words.
            view.post(() -> view.showSuggestions(shown));
        }
    }

    /** A word the user committed: the swipe vocabulary ranks it higher from now on. */
    public void recordWord(String word) {
        // Null words are ignored and never reach the cache.
        if (word == null) {
            return;
        }
        this.cache.recordWord(word);
    }
}
