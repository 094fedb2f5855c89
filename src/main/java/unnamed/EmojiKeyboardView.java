package unnamed;

import android.util.TypedValue;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.milaro.keyboard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The keyboard's root view: a suggestion strip above the keys, the swipe trail drawn over both,
 * and, on demand, the emoji panel (picker with a header, and a search panel whose results fill a
 * two-row grid while the keys below type the query). The keys themselves are the letter keyboard
 * view that {@link #searchListener} builds, put in with {@link #setKeyboardView}. Word suggestions
 * can be tapped (EmojiPanelClickListener 4) or long-pressed to be removed after a confirmation
 * (LongClickHandler, EmojiPanelClickListener 2/3); emoji suggestions are tapped (kind 1).
 */
public final class EmojiKeyboardView extends FrameLayout implements InputState.Display {
    public final LinearLayout column;
    public final LinearLayout suggestionRow;
    /** Emoji suggested for the word being typed, after the words (setEmojis). */
    public final LinearLayout emojiRow;
    public final HorizontalScrollView suggestionScroll;
    public final FrameLayout keysContainer;
    public final SwipeTrailView swipeTrailView;
    public final TextView actionButton;
    /** Opens the clipboard panel (onClipboardButton). */
    public final TextView clipboardButton;

    /** The letter keyboard controller; taps recognised by the swipe detector go to it. */
    public SearchListener searchListener;
    /** Swipe typing's detector (SwipeTypingHandler.attach); it follows the touches while swipe typing is on. */
    public SwipeDetector swipeDetector;
    public ThemeHolder themeManager;
    public EmojiRepository emojiRepository;
    /** Loads the emoji keywords when the panel opens (BackgroundJob kind 12); null without a repository. */
    public EmojiData bridge;
    public RecentEmojiProvider recentEmojiProvider;

    public boolean isReleased;
    public boolean isDestroyed;
    /** Emoji picks are dropped while set (the panel is closing). */
    public boolean suppressed;
    /** Set when the swipe trail is turned off in the settings. */
    public boolean trailHidden;
    public boolean popupActive;
    public boolean isSearchActive;
    public boolean isEmojiPickerShown;

    /** The word whose removal is being confirmed, and the confirmation overlay. */
    public Object confirmationWord;
    public FrameLayout confirmationPopup;
    /** The suggestion that a long press marked; cleared when a suggestion is tapped. */
    public final MutableStateFlow activeSelection = StateFlowKt.MutableStateFlow(null);

    public Function1<Object, Object> onWordConfirmed;
    public Function1<Object, Object> onSuggestionSelected;
    public Function1<Object, Object> onEmojiSuggestionSelected;
    public SingleArgFunction onSelection;
    public Function0 onBackspace;
    /** Runs for the action button of the strip; with none set the button opens the emoji panel. */
    public Function0 onActionButton;
    /** Runs for the clipboard button of the strip. */
    public Function0 onClipboardButton;
    /** Runs after the emoji panel closed. */
    public Function0 onEmojiPanelClosed;

    public Job emojiJob;
    public CoroutineScope emojiScope;
    public View emojiPickerPanel;
    public LinearLayout searchPanel;
    public LinearLayout searchBar;
    public EditText searchInput;
    public HorizontalScrollView searchResultsScroll;
    public GridLayout searchResultsGrid;
    public ImageView searchButton;
    public TextView searchCloseButton;
    public TextView backspaceButton;
    public TextView pickerCloseButton;
    public View pickerHeader;
    /** The search results row: shown while the search found emoji, hidden otherwise (SuggestionCoroutine 4). */
    public View emptyView;
    /** Result cells: those in the grid now, and those kept for reuse. */
    public final List activeViews = new ArrayList();
    public final List recycledViews = new ArrayList();

    public final View.OnClickListener itemClickListener = new EmojiPanelClickListener(this, 1);
    public final View.OnClickListener suggestionClickListener = new EmojiPanelClickListener(this, 4);
    public final View.OnClickListener searchButtonClickListener = new EmojiPanelClickListener(this, 7);
    public final View.OnClickListener searchCloseClickListener = new EmojiPanelClickListener(this, 8);
    public final View.OnClickListener backspaceClickListener = new EmojiPanelClickListener(this, 6);
    public final View.OnClickListener pickerCloseClickListener = view -> closeEmojiPicker();
    public final Consumer emojiPickedListener = new ExchangeConsumer(0, this);

    /** The keyboard state last handed over by the service; the strip renders it once attached. */
    public OutputState state;
    /** How often the view was attached; a state that came earlier renders on attach. */
    public int attachCount;
    public boolean pendingRender;

    public EmojiKeyboardView(Context context) {
        super(context);
        this.column = new LinearLayout(context);
        this.column.setOrientation(LinearLayout.VERTICAL);
        this.suggestionScroll = new HorizontalScrollView(context);
        this.suggestionScroll.setHorizontalScrollBarEnabled(false);
        this.suggestionRow = new LinearLayout(context);
        this.suggestionRow.setOrientation(LinearLayout.HORIZONTAL);
        this.suggestionRow.setGravity(Gravity.CENTER_VERTICAL);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the row is as wide as its cells and scrolls
        // sideways inside the strip.
        this.suggestionScroll.addView(this.suggestionRow, new FrameLayout.LayoutParams(-2, -1));
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        int touch = context.getResources().getDimensionPixelSize(R.dimen.minimum_touch_target);
        this.actionButton = new TextView(context);
        this.actionButton.setText("\u263a");
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextSize());
        this.actionButton.setGravity(Gravity.CENTER);
        this.actionButton.setOnClickListener(new EmojiPanelClickListener(this, 0));
        this.clipboardButton = new TextView(context);
        this.clipboardButton.setText("\ud83d\udccb");
        this.clipboardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconTextSize());
        this.clipboardButton.setGravity(Gravity.CENTER);
        this.clipboardButton.setContentDescription(context.getString(R.string.clipboard_panel_title));
        this.clipboardButton.setOnClickListener(view -> {
            // Clicks after release do nothing.
            if (this.onClipboardButton != null && !this.isReleased) {
                this.onClipboardButton.invoke();
            }
        });
        this.emojiRow = new LinearLayout(context);
        this.emojiRow.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the words whatever the emoji row and the two square buttons
        // leave.
        strip.addView(this.suggestionScroll, new LinearLayout.LayoutParams(0, touch, 1.0f));
        strip.addView(this.emojiRow, new LinearLayout.LayoutParams(-2, touch));
        strip.addView(this.clipboardButton, new LinearLayout.LayoutParams(touch, touch));
        strip.addView(this.actionButton, new LinearLayout.LayoutParams(touch, touch));
        this.column.addView(strip, new LinearLayout.LayoutParams(-1, touch));
        this.keysContainer = new FrameLayout(context);
        this.column.addView(this.keysContainer, new LinearLayout.LayoutParams(-1, -2));
        // The column is added before the trail, so the trail draws over it and covers both the
        // strip and the keys.
        addView(this.column, new FrameLayout.LayoutParams(-1, -2));
        this.swipeTrailView = new SwipeTrailView(context);
        addView(this.swipeTrailView, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The emoji keyword source of the search; its data loads the first time the panel opens. */
    public final void setEmojiRepository(EmojiRepository repository) {
        this.emojiRepository = repository;
        // A new repository gets a new EmojiData, so its keywords load again when the panel next
        // opens.
        this.bridge = repository == null ? null : new EmojiData(repository);
    }

    /** Loads the keyword index of the repository unless it is loaded already. */
    public static final class EmojiData {
        public final EmojiRepository repository;

        public EmojiData(EmojiRepository repository) {
            this.repository = repository;
        }

        public final Object collect(Continuation continuation) {
            return this.repository.ensureLoaded(continuation);
        }
    }

    /** Puts the letter keyboard view under the suggestion strip, replacing the earlier one. */
    public final void setKeyboardView(View keys) {
        this.keysContainer.removeAllViews();
        if (keys != null) {
            this.keysContainer.addView(keys, new FrameLayout.LayoutParams(-1, -2));
        }
        // Posted so it runs on a later pass of the main loop, after the new keys are attached.
        post(new ViewRunnable(this, 1));
    }

    /** The keys under the panels: they type the emoji search query while search is open. */
    public final View getSearchKeyboardView() {
        return this.keysContainer;
    }

    /**
     * Shows word suggestions (words or Suggestions) in the strip; each can be tapped, or
     * long-pressed to remove it. The strip is the display of the input state.
     */
    @Override
    public final void showSuggestions(List words) {
        this.suggestionRow.removeAllViews();
        // The cells are rebuilt, so a long-press mark on an old cell is dropped.
        this.activeSelection.setValue(null);
        for (Object word : words) {
            // Anything other than a Suggestion shows as String.valueOf, so a null element shows
            // "null".
            TextView cell = suggestionCell(word instanceof Suggestion ? ((Suggestion) word).word : String.valueOf(word), 16.0f);
            cell.setOnClickListener(this.suggestionClickListener);
            cell.setOnLongClickListener(new LongClickHandler(1, this));
            this.suggestionRow.addView(cell);
        }
    }

    public final void showCandidates(List candidates) {
        showSuggestions(candidates);
    }

    /** Empties the strip: the words and the emoji of the word. */
    @Override
    public final void clearSuggestions() {
        this.suggestionRow.removeAllViews();
        this.emojiRow.removeAllViews();
    }

    public final void hide() {
        clearSuggestions();
    }

    /** Shows the inline (autofill) suggestion views in place of the words. */
    public final void setSuggestions(List<View> views) {
        this.suggestionRow.removeAllViews();
        for (View view : views) {
            // A view can have only one parent; adding it while it is still attached elsewhere
            // throws IllegalStateException.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.suggestionRow.addView(view, new LinearLayout.LayoutParams(-2, -1));
        }
    }

    /** Applies the output state: the strip shows while a layout is shown. */
    public final void render() {
        this.pendingRender = false;
        // GONE frees the strip's space; a missing state or layout hides the words.
        this.suggestionScroll.setVisibility(this.state == null || this.state.layout == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachCount++;
        // A state that arrived while detached was only marked pending, and is shown now.
        if (this.pendingRender) {
            render();
        }
    }

    /** Shows emoji suggestions after the words (SuggestionTask 24); a tap types the emoji. */
    public final void setEmojis(List emojis) {
        this.emojiRow.removeAllViews();
        for (Object emoji : emojis) {
            // Each element must be a String, or the cast throws.
            TextView cell = suggestionCell((String) emoji, 22.0f);
            cell.setOnClickListener(this.itemClickListener);
            this.emojiRow.addView(cell);
        }
    }

    private TextView suggestionCell(String text, float size) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        cell.setGravity(Gravity.CENTER);
        // 12 dp, for example 24 px at density 2.0; the int cast truncates.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, 0, pad, 0);
        cell.setTag(R.id.suggestion_text, text);
        cell.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        return cell;
    }

    public final void setPopupActive(boolean active) {
        this.popupActive = active;
        // Swipe trails are not drawn while a key popup is open over the keys.
        this.swipeTrailView.setVisibility(active ? View.INVISIBLE : View.VISIBLE);
    }

    /** A tap that the swipe detector recognised on a key. */
    public final void onKeyTapped(KeyboardKey key) {
        // Dropped when there is no controller or after release.
        if (this.searchListener != null && !this.isReleased) {
            this.searchListener.dispatchKey(key);
        }
    }

    /**
     * While swipe typing is on, the detector follows each touch; once it takes a drag over the
     * letters as a swipe, the key loses the touch (a cancel) and the rest goes to the detector. A
     * plain tap stays with its key, which types it, and an open key popup keeps its touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        SwipeDetector detector = this.swipeDetector;
        // An open key popup keeps its touches, and so does every touch while swipe typing is off.
        if (detector == null || !detector.enabled || this.popupActive) {
            return false;
        }
        // The key still gets its ACTION_UP, so a tap is typed, and the detector starts fresh for
        // the next touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            detector.reset();
            return false;
        }
        // Intercepts only once a stroke is active; until then the key keeps the touch, and taking
        // it then sends the key a cancel.
        return detector.onTouchEvent(event, this.keyAt) && detector.strokeActive;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SwipeDetector detector = this.swipeDetector;
        // After interception the rest of the gesture arrives here.
        return detector != null && detector.enabled && detector.onTouchEvent(event, this.keyAt);
    }

    /** The detector's key map follows the keys: their centres, taken each time they are laid out. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.swipeDetector != null) {
            Map<Character, PointF> centres = new HashMap<>();
            // Only keys whose label is a single letter go in, lowercased; a second key with the
            // same letter replaces the first.
            for (Button button : keyButtons(this.keysContainer, new ArrayList<>())) {
                Object key = button.getTag(R.id.key_data);
                if (key instanceof LetterKey && ((LetterKey) key).label.length() == 1 && Character.isLetter(((LetterKey) key).label.charAt(0))) {
                    Rect rect = keyRect(button);
                    // Centres are in this view's coordinates, the same as its touch events.
                    centres.put(Character.toLowerCase(((LetterKey) key).label.charAt(0)), new PointF(rect.exactCenterX(), rect.exactCenterY()));
                }
            }
            this.swipeDetector.keyMap = centres;
        }
    }

    /** The key under a point of this view, or null (the detector's getKeyAt). */
    public final SuspendFunction keyAt = this::keyUnder;

    /**
     * x and y arrive boxed as Float and are truncated to whole pixels; the first key that contains
     * the point wins.
     */
    private Object keyUnder(Object x, Object y) {
        for (Button button : keyButtons(this.keysContainer, new ArrayList<>())) {
            if (keyRect(button).contains(((Float) x).intValue(), ((Float) y).intValue())) {
                return button.getTag(R.id.key_data);
            }
        }
        return null;
    }

    private static List<Button> keyButtons(View view, List<Button> found) {
        // Hidden keys and buttons without key data are left out, and a Button's children are not
        // searched.
        if (view instanceof Button && view.isShown() && view.getTag(R.id.key_data) != null) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                keyButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private Rect keyRect(View key) {
        Rect rect = new Rect(0, 0, key.getWidth(), key.getHeight());
        // key must lie inside this view, or offsetDescendantRectToMyCoords throws
        // IllegalArgumentException.
        offsetDescendantRectToMyCoords(key, rect);
        return rect;
    }

    public final void addSwipePoint(PointF point) {
        if (!this.trailHidden) {
            this.swipeTrailView.addPoint(point.x, point.y);
        }
    }

    /** Two scale factors (e.g. key height and user size) combined into one. */
    public final Object combine(float first, float second) {
        // For example 0.8 and 1.25 give 1.0; the product comes back boxed.
        return first * second;
    }

    public final float iconTextSize() {
        return 20.0f;
    }

    /** The strip's action button: the callback when set, else it opens or closes the emoji panel. */
    public final void handleActionButtonClick() {
        // A set callback takes over the button entirely, even while the panel is open.
        if (this.onActionButton != null) {
            this.onActionButton.invoke();
        } else if (this.isEmojiPickerShown) {
            closeEmojiPicker();
        } else {
            new EmojiPanelClickListener(this, 5).onClick(this.actionButton);
        }
    }

    /** The emoji panel covers the strip and the keys: it takes their height. */
    public final void updateEmojiPickerLayout() {
        View panel = this.emojiPickerPanel;
        if (panel == null) {
            return;
        }
        int height = this.column.getHeight();
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        // Skipped before the first layout (height 0) and when unchanged, since each
        // setLayoutParams asks for a new layout pass.
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            panel.setLayoutParams(params);
        }
    }

    /** Closes search and the emoji picker and shows the keys again. */
    public final void closeEmojiPicker() {
        // Search is closed first, while its views still exist.
        if (this.isSearchActive) {
            this.searchCloseClickListener.onClick(this);
        }
        if (this.emojiPickerPanel != null) {
            removeView(this.emojiPickerPanel);
        }
        this.emojiPickerPanel = null;
        this.isEmojiPickerShown = false;
        this.keysContainer.setVisibility(View.VISIBLE);
        // Any work still running for the closed panel is cancelled.
        if (this.emojiJob != null) {
            this.emojiJob.cancel(null);
        }
        this.emojiJob = null;
        this.emojiScope = null;
        // The search views belong to the closed scope, so the next opening builds them anew.
        this.searchButton = null;
        // Called last, once the keys are visible again.
        if (this.onEmojiPanelClosed != null) {
            this.onEmojiPanelClosed.invoke();
        }
    }

    public final void refreshLayout() {
        updateEmojiPickerLayout();
        this.column.requestLayout();
        this.swipeTrailView.invalidate();
    }

    /** Drops every panel and callback; later clicks do nothing. */
    public final void release() {
        // Set before closing, so closeEmojiPicker already runs with the view marked released;
        // onEmojiPanelClosed is still called from it.
        this.isReleased = true;
        this.isDestroyed = true;
        closeEmojiPicker();
        this.onWordConfirmed = null;
        this.onSuggestionSelected = null;
        this.onEmojiSuggestionSelected = null;
        this.onSelection = null;
        this.onBackspace = null;
    }
}
