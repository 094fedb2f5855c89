package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.milaro.keyboard.R;
import com.milaro.keyboard.UrikInputMethodService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Controller of the letter keyboard view (also called LatinKeyboardView): builds the key buttons
 * of a layout, wires their touch listeners (KeyTouchListener kinds), long presses (KeyboardRunnable,
 * LongClickHandler, BundledLayoutLoader kind 0) and clicks, plays key feedback, and hands every
 * key to the input method service through onKeyInput.
 */
public final class SearchListener implements KeyboardViewController {
    /** Delays and feedback settings the touch listeners read. */
    public static final class KeySettings {
        /** Long-press delay in milliseconds. */
        public long delay = 400L;
        public boolean hapticsEnabled = true;
        /** Vibration strength 0..255; 0 turns key vibration off. */
        public int vibrationStrength = 128;
        public boolean popupsEnabled = true;
    }

    /** Where a finished key goes. */
    public interface KeyInput {
        void send(KeyboardKey key);

        default void commit(KeyboardKey key) {
            send(key);
        }
    }

    public final UrikInputMethodService context;
    public final ThemeHolder themeManager;
    public final LanguageStateHolder localeManager;
    public final CoroutineScope scope;
    /**
     * Callbacks posted here run on the UI thread; release() removes all of them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final float touchSlop;
    public final Vibrator vibrator;
    public final KeySettings settings = new KeySettings();
    public final BackspaceHandler backspaceHandler;
    /** The backspace repeat; the same object as backspaceHandler. */
    public final BackspaceHandler repeatHandler;

    /**
     * Button to its pending long press; dispatchKey(null) cancels every entry.
     */
    public final ConcurrentHashMap pendingLongPresses = new ConcurrentHashMap();
    /**
     * Button to the Runnable its long press runs. Rebuilt with each layout, and setShifted
     * relabels these buttons.
     */
    public final ConcurrentHashMap longPressActions = new ConcurrentHashMap();
    public final ConcurrentHashMap.KeySetView activeKeys = ConcurrentHashMap.newKeySet();
    public final ConcurrentHashMap.KeySetView swipeKeys = ConcurrentHashMap.newKeySet();
    /**
     * Space or backspace buttons in a slide that moved; their release types nothing.
     */
    public final ConcurrentHashMap.KeySetView slideKeys = ConcurrentHashMap.newKeySet();
    /**
     * Action buttons whose long press acted; the click that follows is skipped.
     */
    public final ConcurrentHashMap.KeySetView longPressKeys = ConcurrentHashMap.newKeySet();
    /**
     * Cleared when a swipe ends (update(null)) and by each click.
     */
    public final ConcurrentHashMap.KeySetView pressedKeys = ConcurrentHashMap.newKeySet();
    /**
     * Buttons whose long press opened a popup. Their click types nothing and removes the mark.
     */
    public final ConcurrentHashMap.KeySetView longPressedKeys = ConcurrentHashMap.newKeySet();
    /**
     * Buttons whose press was used elsewhere; their next letter click is skipped.
     */
    public final ConcurrentHashMap.KeySetView consumedKeys = ConcurrentHashMap.newKeySet();

    /** The letter variation popup (long press on a letter). */
    public CharacterVariationPopup popup;
    /** The punctuation popup (long press on the period/shift key). */
    public CharacterVariationPopup variationPopup;
    /** Another popup over the keys (emoji or language picker) that a new popup closes first. */
    public PopupWindow observerHolder;
    public boolean popupShowing;
    public boolean popupSuppressed;
    public String popupKeyLabel;
    public EmojiKeyboardView emojiView;

    public float rawDownX;
    public float rawDownY;
    public float startX;
    public float startY;
    public boolean longPressFired;
    public boolean swallowNext;
    public boolean commaLongPressed;
    public boolean shiftLongPressed;
    public boolean shifted;
    public boolean capsLock;
    public SpaceBarMode spaceBarMode = SpaceBarMode.SPACEBAR;

    /** The category of the last typed key; popup commits use it. */
    public CharCategory lastKeyType;
    /** The letter whose popup is open. */
    public LetterKey pendingKey;
    /** Variants offered by a long press on shift (none unless the service sets some). */
    public List keyVariants = new ArrayList();
    /** Variants of the period key, shown by a long press on it (the layout's own list when it has one). */
    public List punctuationVariants = new ArrayList(List.of(".", ",", "?", "!", "'", "\"", ":", ";", "-"));
    /** The layout shown now. */
    public KeyboardLayout layout;

    /** Values handed out through ActionProvider ids 2..5: shift, caps lock, mode and layout. */
    public Object stateA = Boolean.FALSE;
    public Object stateB = Boolean.FALSE;
    public Object stateC = KeyboardMode.LETTERS;
    public Object stateD;

    /** The service's key handler; set by the service when it shows the keyboard. */
    public Function1 onKeyInput = key -> Unit.INSTANCE;
    /** Runs after the comma long press (the service shows its comma options). */
    public Function0 commaCallback = () -> Unit.INSTANCE;
    /** Runs after a key that resets the keyboard (the service returns to letters). */
    public Function0 resetCallback = () -> Unit.INSTANCE;
    /** Switches the language (language key). */
    public Function1 languageCallback = language -> Unit.INSTANCE;

    /**
     * Both send through dispatchKey, so the keyboard's state changes before the service sees the
     * key.
     */
    public final KeyInput letterListener = this::dispatchKey;
    public final KeyInput inputHandler = this::dispatchKey;
    /** Commits a letter variant chosen in the letter popup. */
    public final SingleArgFunction variationListener;
    /** Commits a punctuation variant chosen in the punctuation popup. */
    public final SingleArgFunction punctuationListener;

    public SearchListener(UrikInputMethodService context, ThemeHolder themeManager, LanguageStateHolder localeManager, CoroutineScope scope) {
        this.context = context;
        this.themeManager = themeManager;
        this.localeManager = localeManager;
        this.scope = scope;
        // Scaled by screen density, in pixels.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.vibrator = context.getSystemService(Vibrator.class);
        this.backspaceHandler = new BackspaceHandler(this);
        this.repeatHandler = backspaceHandler;
        KeyboardTextCallback letters = new KeyboardTextCallback(this, 0);
        KeyboardTextCallback punctuation = new KeyboardTextCallback(this, 1);
        this.variationListener = letters::invoke;
        this.punctuationListener = punctuation::invoke;
        // The lambda reads layout at call time, so a layout change needs no new controller. With
        // no layout, the popup offers nothing.
        this.numberHints = new KeyboardController(context, (prefix, before) -> layout == null ? List.of() : variantsOf(layout, prefix), text -> {
            dispatchKey(new LetterKey(text, LetterKey.categoryOf(text)));
            return Unit.INSTANCE;
        });
    }

    /** The long-press popup of a top-row letter while number hints are on: its digit first (KeyboardTasks.refreshKeyboard). */
    public final KeyboardController numberHints;

    /** Key height in pixels, label size in sp and the space bar's weight (key size, label size and space-bar size). */
    public int keyHeightPx = 48;
    public float labelSizeSp = 18f;
    public float spaceWeight = 4.0f;
    /** How the keys are placed (display mode, one-handed mode); split puts a gap between the halves of each row. */
    public DisplayMode displayMode = DisplayMode.STANDARD;
    public boolean splitKeys;
    /** Whether a pressed key shows the theme's pressed colour (key-press highlight). */
    public boolean pressHighlight = true;
    /** The mark that comes first in the period key's long-press popup. */
    public PunctuationMode punctuationMode = PunctuationMode.PERIOD;
    /** The layout mapper's symbols: lower-case key label to the characters of its symbol. */
    public Map characterSets = Collections.emptyMap();

    /** Whether the letter keys get a language key beside the space bar (with more than one language). */
    public boolean showLanguageKey;

    /** Whether the letter keys get a row of digits above them. */
    public boolean showNumberRow;

    /** Reads the feedback, long-press, number-row and language-key settings, and the key settings of the service's layout manager. */
    public void applySettings(SettingsState state) {
        showLanguageKey = state.showLanguageSwitchKey;
        showNumberRow = state.showNumberRow;
        settings.hapticsEnabled = state.hapticFeedback;
        settings.vibrationStrength = state.vibrationStrength;
        // Any value other than SHORT or LONG gives the field's starting 400 ms.
        switch (state.longPressDuration) {
            case SHORT:
                settings.delay = 250L;
                break;
            case LONG:
                settings.delay = 600L;
                break;
            default:
                settings.delay = 400L;
                break;
        }
        backspaceHandler.applySettings(state);
        // The rest as the settings collector wrote it into the service's layout manager.
        KeyboardLayoutManager manager = context.getLayoutManager();
        KeyboardDisplayModeSetting mode = manager.getKeySpacing();
        // With no mode chosen, the adaptive setting splits the keys on a wide window.
        if (mode == null && state.adaptiveKeyboardModesEnabled
                && context.getKeyboardWindowManager().getWindowState().getValue().widthSizeClass == WidthSizeClass.EXPANDED) {
            mode = KeyboardDisplayModeSetting.SPLIT;
        }
        splitKeys = mode == KeyboardDisplayModeSetting.SPLIT;
        // Floating wins over split and one-handed. One-handed applies only when the keys are not
        // split.
        displayMode = mode == KeyboardDisplayModeSetting.FLOATING ? DisplayMode.FLOATING
                : !splitKeys && state.oneHandedModeEnabled ? DisplayMode.ONE_HANDED_RIGHT : DisplayMode.STANDARD;
        KeySizeSetting keySize = manager.getKeyHeight();
        // Example: a 48 px dimension gives 40 px small (40.8) and 55 px large (55.2); the cast
        // cuts off the fraction.
        keyHeightPx = (int) (context.getResources().getDimensionPixelSize(R.dimen.key_height)
                * (keySize == KeySizeSetting.SMALL ? 0.85f : keySize == KeySizeSetting.LARGE ? 1.15f : 1.0f));
        KeyLabelSize labelSize = manager.getKeyLabelSize();
        float labelScale = labelSize == KeyLabelSize.SMALL ? 0.85f : labelSize == KeyLabelSize.LARGE ? 1.2f : 1.0f;
        // As in the keyboard preview: 38% of the key height in sp, between 12 and 24 (16 floating).
        float maxLabelSize = SwitchMaps.$SwitchMap$unnamed$DisplayMode[displayMode.ordinal()] == 1 ? 16.0f : 24.0f;
        // Example: 140 px at density 3 is 46.7 dp. 38% of it is 17.7, and times 1.2 for large
        // labels gives 21.3 sp.
        labelSizeSp = CommonUtils.clamp(keyHeightPx * 0.38f / context.getResources().getDisplayMetrics().density * labelScale, 12.0f, maxLabelSize);
        SpaceBarSize spaceSize = manager.getSpacebarBehavior();
        // Weights are relative to a letter key (1.0), so the default space bar is four keys wide.
        spaceWeight = spaceSize == SpaceBarSize.COMPACT ? 3.0f : spaceSize == SpaceBarSize.WIDE ? 5.0f : 4.0f;
        pressHighlight = manager.getKeyPopupsEnabled();
        numberHints.setActive(manager.getAlternateKeysEnabled());
        punctuationMode = manager.getLongPressBehavior();
        characterSets = manager.getCharacterSets();
    }

    /** The mapped symbol of a letter (layout mapper), or null. */
    private String symbolOf(String label) {
        // Locale.ROOT keeps the lookup independent of the device language, and the shifted label
        // finds the same symbol.
        List chars = (List) characterSets.get(label.toLowerCase(Locale.ROOT));
        if (chars == null || chars.isEmpty()) {
            return null;
        }
        StringBuilder symbol = new StringBuilder();
        for (Object c : chars) {
            symbol.append(c);
        }
        return symbol.toString();
    }

    /** A letter's long-press entries: its mapped symbol first, then the layout's variants. */
    private List<String> variantsOf(KeyboardLayout layout, String label) {
        String symbol = symbolOf(label);
        if (symbol == null) {
            return layout.variantsOf(label);
        }
        List<String> variants = new ArrayList<>(layout.variantsOf(label));
        // Removed first, so the symbol appears once even when the layout already lists it.
        variants.remove(symbol);
        variants.add(0, symbol);
        return variants;
    }

    /** A letter's small hint above its label: its digit (number hints, top row) and its mapped symbol. */
    private String hintOf(LetterKey key) {
        String hint = null;
        if (offersDigit(key)) {
            // Position in the top row plus one, modulo 10: the tenth key shows 0 and an eleventh
            // would show 1.
            hint = String.valueOf((layout.rows.get(0).indexOf(key) + 1) % 10);
        }
        String symbol = symbolOf(key.label);
        if (symbol != null) {
            // Digit and symbol are joined by a space, for example "1 @".
            hint = hint == null ? symbol : hint + " " + symbol;
        }
        return hint;
    }

    /** Whether number hints give the letter a digit: a letter of the top row of the letter keys. */
    private boolean offersDigit(LetterKey key) {
        KeyboardLayout shown = layout;
        return numberHints.isActive() && shown != null && shown.mode == KeyboardMode.LETTERS && key.category == CharCategory.LETTER
                && !shown.rows.isEmpty() && shown.rows.get(0).contains(key);
    }

    /** The label with its hint above it, small, as the layout mapper shows a mapped key. */
    private CharSequence withHint(LetterKey key, String label) {
        String hint = hintOf(key);
        if (hint == null) {
            return label;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(hint);
        // The hint is drawn at 60% of the label size; the newline puts it above the label.
        text.setSpan(new RelativeSizeSpan(0.6f), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append('\n').append(label);
        return text;
    }

    /** Sends a key to the service; null only closes popups and withdraws pending long presses. */
    public void dispatchKey(KeyboardKey key) {
        if (key == null) {
            dismissPopups();
            // Withdrawn so that no long press fires after a reset or hide.
            for (Object pending : pendingLongPresses.values()) {
                ((PendingLongPress) pending).cancel();
            }
            pendingLongPresses.clear();
            return;
        }
        // Labels and stateA are already updated when onKeyInput runs.
        handleKey(key);
        onKeyInput.invoke(key);
    }

    /** Keyboard-side effects of a key: case state, last category and the shown labels. */
    public void handleKey(KeyboardKey key) {
        if (key instanceof LetterKey) {
            LetterKey letter = (LetterKey) key;
            lastKeyType = letter.category;
            pendingKey = null;
            // A one-shot shift ends after one letter; caps lock stays.
            if (letter.category == CharCategory.LETTER && shifted && !capsLock) {
                setShifted(false, false);
            }
        } else if (key instanceof ActionKey) {
            ActionType type = ((ActionKey) key).type;
            if (type == ActionType.SHIFT) {
                // After a long press on shift, the next shift key turns caps lock on instead of
                // toggling.
                if (shiftLongPressed) {
                    shiftLongPressed = false;
                    setShifted(true, true);
                } else if (capsLock) {
                    setShifted(false, false);
                } else {
                    setShifted(!shifted, false);
                }
            } else if (type == ActionType.CAPS_LOCK) {
                // The caps lock key turns shift and lock on together, or both off.
                setShifted(!capsLock, !capsLock);
            }
        }
    }

    /** Shows the shift state on the letter keys. */
    public void setShifted(boolean shifted, boolean capsLock) {
        this.shifted = shifted;
        this.capsLock = capsLock;
        stateA = shifted;
        stateB = capsLock;
        // Both collections hold only buttons of the current layout, because fillKeyboardView
        // clears them.
        for (Object entry : longPressActions.keySet()) {
            relabel((Button) entry);
        }
        for (Object button : labelledButtons) {
            relabel((Button) button);
        }
    }

    /**
     * Every letter button of the current layout; cleared when a layout is built.
     */
    private final List labelledButtons = Collections.synchronizedList(new ArrayList());

    private void relabel(Button button) {
        Object tag = button.getTag(R.id.key_data);
        if (tag instanceof LetterKey && ((LetterKey) tag).category == CharCategory.LETTER) {
            String label = ((LetterKey) tag).label;
            button.setText(withHint((LetterKey) tag, shifted ? upper(label) : label));
        }
    }

    private String upper(String label) {
        // Upper-casing ß gives "SS"; the key shows the single capital ẞ instead.
        if ("ß".equals(label)) {
            return "ẞ";
        }
        return label.toUpperCase(localeOf());
    }

    private Locale localeOf() {
        String language = localeManager.getCurrentLanguage().getValue();
        // With no language set, English case rules apply.
        return Locale.forLanguageTag(language == null ? "en" : language);
    }

    /**
     * Shows the key under a swiping finger as pressed and every other key as released; null (the
     * swipe ended) releases them all.
     */
    public void update(KeyboardKey highlighted) {
        LinearLayout keyboard = keyboardView;
        if (keyboard == null) {
            return;
        }
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            View row = keyboard.getChildAt(r);
            if (!(row instanceof ViewGroup)) {
                continue;
            }
            ViewGroup keys = (ViewGroup) row;
            for (int k = 0; k < keys.getChildCount(); k++) {
                View key = keys.getChildAt(k);
                // A key lights up when its key_data tag equals the highlighted key.
                key.setPressed(highlighted != null && highlighted.equals(key.getTag(R.id.key_data)));
            }
        }
        // Only the end of a swipe forgets the pressed keys.
        if (highlighted == null) {
            pressedKeys.clear();
        }
    }

    /** Finds the keys of a layout whose label or long-press variants start with a text. */
    @FunctionalInterface
    public interface KeySearch {
        List<String> search(String text);
    }

    /** Searches the keys shown now (ViewUpdateSuspendLambda counts the matches). */
    public final KeySearch searchEngine = text -> {
        List<String> found = new ArrayList<>();
        KeyboardLayout shown = layout;
        // Null or empty text matches nothing, not every key.
        if (shown == null || text == null || text.isEmpty()) {
            return found;
        }
        String wanted = text.toLowerCase(Locale.ROOT);
        for (List<KeyboardKey> row : shown.rows) {
            for (KeyboardKey key : row) {
                if (!(key instanceof LetterKey)) {
                    continue;
                }
                String label = ((LetterKey) key).label;
                if (label.toLowerCase(Locale.ROOT).startsWith(wanted)) {
                    // A label and its variants are each added; duplicates are not removed.
                    found.add(label);
                }
                for (String variant : shown.variantsOf(label)) {
                    if (variant.toLowerCase(Locale.ROOT).startsWith(wanted)) {
                        found.add(variant);
                    }
                }
            }
        }
        return found;
    };

    /** Remembers the letter whose variation popup opens. */
    public void selectKey(LetterKey key) {
        pendingKey = key;
        lastKeyType = key.category;
    }

    /** Key vibration: punctuation plays its own tick; null plays the popup hover tick. */
    public void performKeyFeedback(KeyboardKey key) {
        // Strength 0 turns vibration off even with haptics on.
        if (!settings.hapticsEnabled || settings.vibrationStrength <= 0) {
            return;
        }
        HapticEffect effect = key instanceof LetterKey && ((LetterKey) key).category == CharCategory.PUNCTUATION
                ? PunctuationTick.PUNCTUATION_TICK
                : HapticEffect.KEY_CLICK;
        int amplitude = vibrator != null && vibrator.hasAmplitudeControl() ? settings.vibrationStrength : 0;
        vibrate(effect.createEffect(amplitude));
    }

    public void vibrate(VibrationEffect effect) {
        // getSystemService may give null, and some devices have no vibrator; both cases play
        // nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(effect);
        }
    }

    /** Opens the punctuation popup above a key. */
    public void showVariants(View anchor, List variants) {
        // popupSuppressed blocks the popup even when popups are on.
        if (!settings.popupsEnabled || popupSuppressed) {
            return;
        }
        // One punctuation popup at a time: the old one closes before the new one shows.
        if (variationPopup != null) {
            variationPopup.dismiss();
        }
        CharacterVariationPopup shown = new CharacterVariationPopup(context, themeManager);
        shown.populate(variants, punctuationListener);
        shown.showRelativeTo(anchor);
        variationPopup = shown;
        popupShowing = true;
        // The emoji view is told a popup is up; dismissPopups clears that again.
        if (emojiView != null) {
            emojiView.setPopupActive(true);
        }
    }

    /** Closes every popup of the keyboard. */
    public void dismissPopups() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (variationPopup != null) {
            variationPopup.dismiss();
            variationPopup = null;
        }
        if (observerHolder != null) {
            observerHolder.dismiss();
            observerHolder = null;
        }
        numberHints.dismiss();
        popupShowing = false;
        if (emojiView != null) {
            emojiView.setPopupActive(false);
        }
    }

    /**
     * Builds the key buttons of a layout, one horizontal row per layout row, and wires them. The
     * keys' data sits in tag R.id.key_data.
     */
    public LinearLayout buildKeyboardView(KeyboardLayout layout) {
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        // Set before filling, so update() and updateLayout() address this view.
        keyboardView = keyboard;
        fillKeyboardView(keyboard, layout);
        return keyboard;
    }

    /** The view built last by buildKeyboardView. */
    public LinearLayout keyboardView;

    /** Shows another layout in the view built last (mode switch, reload). */
    public void updateLayout(KeyboardLayout layout) {
        // Without a built view the layout is only stored; nothing is drawn until
        // buildKeyboardView.
        if (keyboardView == null) {
            this.layout = layout;
            return;
        }
        keyboardView.removeAllViews();
        fillKeyboardView(keyboardView, layout);
    }

    /** Distance in pixels a finger slides on the space bar to move the cursor by one character. */
    public float cursorStepPx = 16f;

    public void setCursorSpeed(KeyboardSize speed) {
        float density = context.getResources().getDisplayMetrics().density;
        switch (speed) {
            case SLOW:
                // Example: at density 2.75 a character takes 66 px of slide when slow, 44 px
                // normal, 22 px fast.
                cursorStepPx = 24f * density;
                break;
            case FAST:
                cursorStepPx = 8f * density;
                break;
            default:
                cursorStepPx = 16f * density;
                break;
        }
    }

    /** Characters the cursor has moved in the running space-bar slide. */
    private int slideSteps;
    /** The words a backspace slide selects: from the cursor where it began back to selectionEnd. */
    private AppSelectionExtended slideSelection;
    /** The text before the cursor where the backspace slide began. */
    private String slideText;

    /**
     * Space-bar slide (setting spacebarCursorControl): the cursor moves one character per
     * cursorStepPx, and the release types no space (slideKeys marks the key).
     */
    private boolean slideCursor(View view, MotionEvent event) {
        InputConnectionHelper bridge = context.getOutputBridge();
        InputConnection connection = bridge.getConnection();
        if (!context.getCurrentSettings().spacebarCursorControl || connection == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                slideKeys.remove(view);
                slideSteps = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Counted from the touch-down point; only the change since the last move shifts
                // the cursor. Example: 50 px at 16 px steps is 3 characters.
                int steps = (int) ((event.getRawX() - rawDownX) / cursorStepPx);
                if (steps != slideSteps) {
                    slideKeys.add(view);
                    // Clamped so the cursor never goes before the start of the text.
                    int cursor = Math.max(0, InputConnectionHelper.getCursorPosition(bridge) + steps - slideSteps);
                    connection.setSelection(cursor, cursor);
                    slideSteps = steps;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // True only if the cursor moved, which keeps the space from being typed.
                return slideKeys.remove(view);
            default:
                return false;
        }
    }

    /**
     * Backspace slide to the left (setting backspaceSwipeDelete): whole words before the cursor
     * are selected, one more per cursorStepPx, and deleted on release; the release types no
     * backspace.
     */
    private boolean slideDelete(View view, MotionEvent event) {
        InputConnectionHelper bridge = context.getOutputBridge();
        InputConnection connection = bridge.getConnection();
        if (!context.getCurrentSettings().backspaceSwipeDelete || connection == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                slideKeys.remove(view);
                slideSelection = null;
                rawDownX = event.getRawX();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Left slides only. A rightward or short slide gives 0 or less and selects
                // nothing.
                int words = (int) ((rawDownX - event.getRawX()) / cursorStepPx);
                if (slideSelection == null) {
                    if (words <= 0) {
                        return false;
                    }
                    slideKeys.add(view);
                    // The long press is cancelled mid-slide. The composing text is committed so it
                    // is part of the text read before the cursor.
                    view.cancelLongPress();
                    context.commitComposition();
                    // At most 1000 characters are read, so words further back cannot be selected.
                    slideText = bridge.getTextBeforeCursor(1000);
                    int cursor = InputConnectionHelper.getCursorPosition(bridge);
                    slideSelection = new AppSelectionExtended(cursor, cursor);
                }
                // Recomputed from the snapshot on every move, so sliding back deselects words.
                int start = slideText.length();
                for (int n = 0; n < words; n++) {
                    // Per word, skip the spaces before it, then its letters. Example: "hi there "
                    // with one word gives start 3, selecting "there ".
                    while (start > 0 && Character.isWhitespace(slideText.charAt(start - 1))) {
                        start--;
                    }
                    while (start > 0 && !Character.isWhitespace(slideText.charAt(start - 1))) {
                        start--;
                    }
                }
                int anchor = slideSelection.anchorPosition;
                // selectionEnd = anchor − (length − start). With the example and the cursor at 9,
                // the end is 3.
                slideSelection = new AppSelectionExtended(anchor, anchor - slideText.length() + start);
                // The words from selectionEnd to the cursor are selected, so committing "" on
                // release deletes them.
                connection.setSelection(slideSelection.selectionEnd, anchor);
                return false;
            case MotionEvent.ACTION_UP:
                if (!slideKeys.remove(view)) {
                    return false;
                }
                // If the slide came back, nothing is selected and nothing is deleted, but the
                // release still types no backspace.
                if (slideSelection.selectionEnd < slideSelection.anchorPosition) {
                    connection.commitText("", 1);
                }
                slideSelection = null;
                return true;
            default:
                return false;
        }
    }

    private void fillKeyboardView(LinearLayout keyboard, KeyboardLayout layout) {
        this.layout = layout;
        this.stateC = layout.mode;
        this.stateD = layout.name;
        // Popups of the old layout close before its buttons go.
        dismissPopups();
        // Old buttons are dropped so setShifted does not relabel detached views.
        longPressActions.clear();
        labelledButtons.clear();
        numberHints.layout = layout;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // One-handed: the keys take four fifths of the width on the right; floating: three
        // quarters, centred.
        int left = displayMode == DisplayMode.ONE_HANDED_RIGHT ? width / 5 : displayMode == DisplayMode.FLOATING ? width / 8 : 0;
        int right = displayMode == DisplayMode.FLOATING ? width / 8 : 0;
        keyboard.setPadding(left, 0, right, 0);
        layout.widthPx = width - left - right;
        ColorPalette colors = themeManager.themeStore.getValue().colors();
        keyboard.setBackgroundColor(colors.keyboardBackground);
        int keyHeight = keyHeightPx;
        List<List<KeyboardKey>> rows = layout.rows;
        if (showNumberRow && layout.mode == KeyboardMode.LETTERS) {
            List<KeyboardKey> digits = new ArrayList<>();
            // Digits 1 to 9, then 0, since 10 % 10 is 0.
            for (int digit = 1; digit <= 10; digit++) {
                String label = String.valueOf(digit % 10);
                digits.add(new LetterKey(label, LetterKey.categoryOf(label)));
            }
            // A copy, so layout.rows stays unchanged and offersDigit still sees the top letter row
            // as row 0.
            rows = new ArrayList<>(rows);
            rows.add(0, digits);
        }
        for (List<KeyboardKey> row : rows) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER);
            for (KeyboardKey key : row) {
                // Split: a weight-2 gap goes before the key at index size/2. With 10 keys it
                // follows the fifth, with 9 the fourth.
                if (splitKeys && rowView.getChildCount() == row.size() / 2) {
                    rowView.addView(new View(context), new LinearLayout.LayoutParams(0, keyHeight, 2.0f));
                }
                // The language key goes just before the space bar, on letters only, and only with
                // more than one active language.
                if (key instanceof ActionKey && ((ActionKey) key).type == ActionType.SPACE && layout.mode == KeyboardMode.LETTERS
                        && showLanguageKey && localeManager.getActiveLanguages().getValue().size() > 1) {
                    KeyboardKey languageKey = new ActionKey(ActionType.LANGUAGE_SWITCH);
                    rowView.addView(createKeyButton(languageKey, layout, colors), new LinearLayout.LayoutParams(0, keyHeight, weightOf(languageKey)));
                }
                rowView.addView(createKeyButton(key, layout, colors), new LinearLayout.LayoutParams(0, keyHeight, weightOf(key)));
            }
            keyboard.addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private float weightOf(KeyboardKey key) {
        if (key instanceof ActionKey) {
            ActionType type = ((ActionKey) key).type;
            if (type == ActionType.SPACE) {
                return spaceWeight;
            }
            // Every action key other than space is 1.5 letter keys wide.
            return 1.5f;
        }
        return 1.0f;
    }

    private String labelOf(KeyboardKey key) {
        if (key instanceof LetterKey) {
            String label = ((LetterKey) key).label;
            return shifted && ((LetterKey) key).category == CharCategory.LETTER ? upper(label) : label;
        }
        if (!(key instanceof ActionKey)) {
            return "";
        }
        switch (((ActionKey) key).type) {
            case SHIFT:
            case CAPS_LOCK:
                return "⇧";
            case BACKSPACE:
                return "⌫";
            case SPACE:
                String language = localeManager.getCurrentLanguage().getValue();
                // The space bar shows the language tag in upper case, or stays blank when none is
                // set.
                return language == null ? "" : language.toUpperCase(Locale.ROOT);
            case MODE_LETTERS:
                return context.getString(R.string.letters_mode_label);
            case MODE_NUMBERS:
                return context.getString(R.string.numbers_mode_label);
            case MODE_SYMBOLS:
            case MODE_SYMBOLS_SECONDARY:
                return context.getString(R.string.symbols_mode_label);
            case LANGUAGE_SWITCH:
                return "🌐";
            case EMOJI:
                return "☺";
            case SEARCH:
                return "🔍";
            case GO:
            case NEXT:
                return "→";
            case PREVIOUS:
                return "←";
            case DONE:
                return "✓";
            case SEND:
                return "➤";
            default:
                return "↵";
        }
    }

    private Button createKeyButton(KeyboardKey key, KeyboardLayout layout, ColorPalette colors) {
        Button button = new Button(context);
        button.setTag(R.id.key_data, key);
        button.setText(key instanceof LetterKey ? withHint((LetterKey) key, labelOf(key)) : labelOf(key));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSizeSp);
        button.setAllCaps(false);
        button.setPadding(0, 0, 0, 0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        boolean action = key instanceof ActionKey;
        button.setTextColor(action ? colors.specialKeyText : colors.keyText);
        button.setBackgroundColor(action ? colors.specialKeyBackground : colors.keyBackground);
        // Pressed keys take the theme colour; other states keep the background set above.
        if (pressHighlight) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(colors.keyPressed));
            background.addState(new int[0], button.getBackground());
            button.setBackground(background);
        }
        // Compared by reference: only the shared EMPTY key becomes a disabled filler, with no
        // listeners.
        if (key == KeyTypes.EMPTY) {
            button.setEnabled(false);
            button.setBackgroundColor(colors.keyboardBackground);
            return button;
        }
        if (key instanceof LetterKey) {
            LetterKey letter = (LetterKey) key;
            labelledButtons.add(button);
            List<String> variants = variantsOf(layout, letter.label);
            if (",".equals(letter.label)) {
                // Kind 6 gives no press feedback: the comma gets the other letter keys' on its down.
                KeyTouchListener comma = new KeyTouchListener(6, this);
                button.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        performKeyFeedback(letter);
                    }
                    return comma.onTouch(v, event);
                });
                longPressActions.put(button, new KeyboardRunnable(this, button, 0));
            } else if (".".equals(letter.label)) {
                button.setOnTouchListener(new KeyTouchListener(5, this));
                // A copy, so reordering leaves both the layout's list and punctuationVariants
                // untouched.
                List periodVariants = new ArrayList(variants.isEmpty() ? punctuationVariants : variants);
                // The long-press punctuation setting picks the mark offered first.
                String first = punctuationMode == PunctuationMode.COMMA ? "," : punctuationMode == PunctuationMode.QUESTION_MARK ? "?" : ".";
                // Removed before being put first, so the mark shows once.
                periodVariants.remove(first);
                periodVariants.add(0, first);
                longPressActions.put(button, (Runnable) () -> {
                    longPressedKeys.add(button);
                    activeKeys.add(button);
                    showVariants(button, periodVariants);
                });
            } else if (offersDigit(letter)) {
                // Number hints: a long press offers the key's digit and its variants.
                button.setOnTouchListener(new KeyTouchListener(3, this));
                longPressActions.put(button, (Runnable) () -> {
                    activeKeys.add(button);
                    button.setPressed(false);
                    numberHints.offer(letter, InputConnectionHelper.getTextBeforeCursor(context.getOutputBridge(), 50), button, scope);
                });
            } else if (!variants.isEmpty()) {
                button.setOnTouchListener(new KeyTouchListener(3, this));
                longPressActions.put(button, (Runnable) () -> {
                    activeKeys.add(button);
                    CoroutineBuilders.launch(scope, null, new BundledLayoutLoader(this, letter, button, variants, null, 0), 3);
                });
            } else {
                button.setOnTouchListener(new KeyTouchListener(2, this));
            }
            button.setOnClickListener(v -> {
                if (longPressedKeys.remove(v) || consumedKeys.remove(v)) {
                    return;
                }
                pressedKeys.remove(v);
                dispatchKey(letter);
            });
            return button;
        }
        ActionKey actionKey = (ActionKey) key;
        switch (actionKey.type) {
            case BACKSPACE:
                KeyTouchListener backspace = new KeyTouchListener(0, this);
                // | instead of || so slideDelete sees every event, even when the backspace
                // listener reports it handled.
                button.setOnTouchListener((v, event) -> backspace.onTouch(v, event) | slideDelete(v, event));
                button.setOnLongClickListener(new LongClickHandler(0, this));
                break;
            case SPACE:
                KeyTouchListener space = new KeyTouchListener(1, this);
                // | instead of || so slideCursor sees every event, even when the space listener
                // reports it handled.
                button.setOnTouchListener((v, event) -> space.onTouch(v, event) | slideCursor(v, event));
                longPressActions.put(button, new KeyboardRunnable(this, button, 1));
                break;
            case SHIFT:
                button.setOnTouchListener(new KeyTouchListener(7, this));
                longPressActions.put(button, new KeyboardRunnable(this, button, 2));
                break;
            case LANGUAGE_SWITCH:
                button.setOnClickListener(new ClickHandler(this, 3, button));
                // Returns early: the language key gets no touch listener, long press or generic
                // click.
                return button;
            default:
                break;
        }
        button.setOnClickListener(v -> {
            if (longPressedKeys.remove(v) || longPressKeys.remove(v)) {
                return;
            }
            pressedKeys.remove(v);
            if (actionKey.type != ActionType.BACKSPACE) {
                performKeyFeedback(actionKey);
            }
            dispatchKey(actionKey);
        });
        return button;
    }

    @Override
    public void reset() {
        // Closes popups and cancels pending long presses before the key marks are cleared.
        dispatchKey(null);
        backspaceHandler.stop();
        activeKeys.clear();
        swipeKeys.clear();
        slideKeys.clear();
        pressedKeys.clear();
        longPressedKeys.clear();
        consumedKeys.clear();
        longPressFired = false;
        swallowNext = false;
        pendingKey = null;
    }

    /** Stops repeats and popups when the keyboard hides. */
    public void release() {
        backspaceHandler.stop();
        dispatchKey(null);
        // Removes every callback and message on this handler, not only long presses.
        handler.removeCallbacksAndMessages(null);
    }
}
