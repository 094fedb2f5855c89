package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Glue between swipe typing and the keyboard (one per app, from the DI component): it shows the
 * words a swipe was decoded into on the keyboard view (canvas) and records the words the user
 * commits, so the swipe decoder ranks them higher.
 */
public final class SwipeTypingHandler {
    public final WordFrequencyCache cache;
    /** The keyboard view the decoded words are shown on; null while no keyboard is shown. */
    public EmojiKeyboardView canvas;
    private final CoroutineScope mainScope;

    public SwipeTypingHandler(WordFrequencyCache cache) {
        this.cache = cache;
        this.mainScope = CoroutineHelpers.createScope(CoreUtils.plus(Dispatchers.getMain(), JobFactory.supervisor()));
    }

    /**
     * Connects a detector and the keyboard view: the view hands the detector its touches, the
     * detector draws its trail and taps on the view, and the words its engine decodes are shown there.
     */
    public void attach(SwipeDetector detector, EmojiKeyboardView view) {
        this.canvas = view;
        detector.canvas = view;
        view.swipeDetector = detector;
        detector.engine.onResult = words -> {
            showResults(words);
            return Unit.INSTANCE;
        };
    }

    /** Shows the decoded words on the keyboard view, on the main thread (SuggestionTask 24). */
    public void showResults(List<String> words) {
        CoroutineHelpers.launch(this.mainScope, null, new SuggestionTask(this, words, null, 24), 3);
    }

    /** A word the user committed: the swipe vocabulary ranks it higher from now on. */
    public void recordWord(String word) {
        if (word == null) {
            return;
        }
        this.cache.recordWord(word);
    }
}
