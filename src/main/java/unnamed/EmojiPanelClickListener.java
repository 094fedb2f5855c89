/*
 * Dispatches clicks for the controls of an EmojiKeyboardView, with action choosing the behaviour.
 * The actions dismiss or confirm the confirmation popup, pick a word or emoji suggestion, send
 * backspace, open or close emoji search, build and show the emoji picker, and forward the action
 * button. All state lives in owner fields that these branches read and overwrite. Every branch
 * except the popup dismissal does nothing once owner.isReleased is set. Opening the picker builds
 * the search views once and reuses them, while the picker panel itself is rebuilt on each opening.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.emoji2.emojipicker.EmojiPickerView;

import com.milaro.keyboard.R;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/** Shared click listener for the controls of an {@link EmojiKeyboardView}; {@code action} picks the control. */
public final class EmojiPanelClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: codes 0 to 7 each have a case, and any other value runs the
     * close-search default.
     */
    public final int       action;
    /**
     * View whose fields and callbacks every branch reads and mutates; it also hosts the panels
     * these branches add and remove.
     */
    public final EmojiKeyboardView owner;

    public EmojiPanelClickListener(final EmojiKeyboardView emojiKeyboardView, final int action) {
        this.action = action;
        this.owner = emojiKeyboardView;
    }

    @Override
    public final void onClick(final View view) {
        // The default label sits in the middle, but Java still runs it only for codes with no
        // case, so the cases after it are matched normally.
        switch (this.action) {
            // Removes the confirmation popup and forgets its word without calling back; unlike the
            // other branches this runs even after release.
            case 2: {
                if (this.owner.confirmationPopup != null) {
                    this.owner.removeView((View)this.owner.confirmationPopup);
                }
                this.owner.confirmationPopup = null;
                this.owner.confirmationWord = null;
                return;
            }
            case 3: {
                // The word is read before the fields are cleared, because clearing them first
                // would lose it; XOR with true is plain negation of isReleased.
                Object word = this.owner.confirmationWord;
                if (this.owner.confirmationPopup != null) {
                    this.owner.removeView((View)this.owner.confirmationPopup);
                }
                this.owner.confirmationPopup = null;
                this.owner.confirmationWord = null;
                if (word != null && (this.owner.isReleased ^ true) && this.owner.onWordConfirmed != null) {
                    this.owner.onWordConfirmed.invoke(word);
                }
                return;
            }
            case 4: {
                // The suggestion travels as the view's tag under R.id.suggestion_text; a missing
                // or non-String tag makes the click do nothing. The active selection is reset
                // before the callback runs.
                Object tag = view.getTag(R.id.suggestion_text);
                Object suggestion = (tag instanceof String) ? tag : null;
                if (!this.owner.isReleased) {
                    if (suggestion != null) {
                        if (this.owner.activeSelection != null) {
                            this.owner.activeSelection.setValue(null);
                        }
                        if (this.owner.onSuggestionSelected != null) {
                            this.owner.onSuggestionSelected.invoke(suggestion);
                        }
                    }
                }
                return;
            }
            case 6: {
                if (!this.owner.isReleased && this.owner.onBackspace != null) {
                    this.owner.onBackspace.invoke();
                }
                return;
            }
            case 7: {
                if (this.owner.isReleased) {
                    return;
                }
                // Opens search by hiding the picker, adding the search panel pinned to the top
                // with match-parent width and wrap-content height, and showing the search bar. It
                // then moves the search keyboard to the bottom.
                if (this.owner.emojiPickerPanel != null) {
                    this.owner.emojiPickerPanel.setVisibility(View.GONE);
                }
                this.owner.isSearchActive = true;
                if (this.owner.searchPanel != null) {
                    final FrameLayout.LayoutParams layoutParamsUsingMatchParentWidth = new FrameLayout.LayoutParams(-1, -2);
                    layoutParamsUsingMatchParentWidth.gravity = Gravity.TOP;
                    final EmojiKeyboardView keyboardView = this.owner;
                    keyboardView.addView((View)keyboardView.searchPanel, (ViewGroup.LayoutParams)layoutParamsUsingMatchParentWidth);
                }
                if (this.owner.searchBar != null) {
                    this.owner.searchBar.setVisibility(View.VISIBLE);
                }
                final View searchKeyboard = this.owner.getSearchKeyboardView();
                if (searchKeyboard != null) {
                    searchKeyboard.setVisibility(View.VISIBLE);
                    // Gravity is set only when the keyboard sits in a FrameLayout; other layout
                    // params leave its position unchanged and skip the extra layout request.
                    final ViewGroup.LayoutParams layoutParams = searchKeyboard.getLayoutParams();
                    final Object frameParams = (layoutParams instanceof FrameLayout.LayoutParams) ? layoutParams : null;
                    if (frameParams != null) {
                        ((FrameLayout.LayoutParams)frameParams).gravity = Gravity.BOTTOM;
                        searchKeyboard.requestLayout();
                    }
                }
                this.owner.requestLayout();
                if (this.owner.searchInput != null) {
                    // Posting defers the runnable to the input's message queue, so it runs after
                    // this click handler returns and the layout request is queued.
                    this.owner.searchInput.post(new ViewRunnable(this.owner, 2));
                }
                return;
            }
            default: {
                // Undoes the search branch: it detaches the search panel, hides and empties the
                // results, shows the picker again, clears the query text, and hides the search
                // keyboard with its gravity reset.
                if (this.owner.isReleased) {
                    return;
                }
                if (this.owner.searchPanel != null) {
                    this.owner.removeView((View)this.owner.searchPanel);
                }
                if (this.owner.searchResultsScroll != null) {
                    this.owner.searchResultsScroll.setVisibility(View.GONE);
                }
                if (this.owner.searchResultsGrid != null) {
                    this.owner.searchResultsGrid.removeAllViews();
                }
                if (this.owner.emojiPickerPanel != null) {
                    this.owner.emojiPickerPanel.setVisibility(View.VISIBLE);
                }
                this.owner.isSearchActive = false;
                if (this.owner.searchInput != null) {
                    final Editable text = this.owner.searchInput.getText();
                    if (text != null) {
                        text.clear();
                    }
                }
                final View searchKeyboard = this.owner.getSearchKeyboardView();
                if (searchKeyboard != null) {
                    searchKeyboard.setVisibility(View.GONE);
                    final ViewGroup.LayoutParams layoutParams = searchKeyboard.getLayoutParams();
                    final Object frameParams = (layoutParams instanceof FrameLayout.LayoutParams) ? layoutParams : null;
                    if (frameParams != null) {
                        ((FrameLayout.LayoutParams)frameParams).gravity = Gravity.NO_GRAVITY;
                        searchKeyboard.requestLayout();
                    }
                }
                return;
            }
            case 5: {
                // isEmojiPickerShown stops a second picker panel from being stacked on top of one
                // already showing.
                if (!this.owner.isReleased && !this.owner.isReleased && !this.owner.isEmojiPickerShown) {
                    // A null searchButton marks the search views as not yet built; everything in
                    // this block is created once and kept on the owner.
                    if (this.owner.searchButton == null) {
                        final Context context = this.owner.getContext();
                        final float iconSize = this.owner.iconTextSize();
                        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.minimum_touch_target);
                        final int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.key_margin_horizontal);
                        // A fresh Job backs a main-thread scope, so cancelling emojiJob cancels
                        // everything later launched in emojiScope.
                        this.owner.emojiJob = JobKt.Job(null);
                        final CoroutineDispatcher dispatchers = Dispatchers.getDefault();
                        final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.owner.emojiJob));
                        this.owner.emojiScope = coroutineScope;
                        final GridLayout resultsGrid = new GridLayout(context);
                        // A column count of Integer.MIN_VALUE is GridLayout.UNDEFINED, so results
                        // fill two rows and add columns as needed. This lets the grid grow
                        // sideways inside the horizontal scroller.
                        resultsGrid.setRowCount(2);
                        resultsGrid.setColumnCount(Integer.MIN_VALUE);
                        resultsGrid.setOrientation(GridLayout.HORIZONTAL);
                        // Importance 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so the grid container
                        // itself is skipped by accessibility services.
                        resultsGrid.setImportantForAccessibility(2);
                        // Vertical padding is half the horizontal key margin; a 10px margin gives
                        // 5px above and below.
                        final int gridPadding = (int)(dimensionPixelSize2 * 0.5f);
                        resultsGrid.setPadding(0, gridPadding, 0, gridPadding);
                        this.owner.searchResultsGrid = resultsGrid;
                        final EditText searchInput = new EditText(context);
                        searchInput.setHint((CharSequence)context.getString(R.string.emoji_search_hint));
                        searchInput.setBackground(null);
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 16 scales with the user's font
                        // size setting.
                        searchInput.setTextSize(2, 16.0f);
                        searchInput.setFocusable(true);
                        searchInput.setFocusableInTouchMode(true);
                        searchInput.setCursorVisible(true);
                        // The field takes focus and shows a cursor, but focusing it does not bring
                        // up the system soft keyboard.
                        searchInput.setShowSoftInputOnFocus(false);
                        // Zero width with weight 1 lets the input take all the row space left
                        // beside the fixed-size close button.
                        searchInput.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, -2, 1.0f));
                        searchInput.addTextChangedListener(new SearchTextWatcher(this.owner, resultsGrid));
                        this.owner.searchInput = searchInput;
                        final TextView searchClose = new TextView(context);
                        searchClose.setText((CharSequence)"\u2715");
                        searchClose.setTextSize(2, iconSize);
                        // Gravity 17 is CENTER, both horizontal and vertical.
                        searchClose.setGravity(17);
                        searchClose.setContentDescription((CharSequence)context.getString(R.string.emoji_search_close));
                        searchClose.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
                        this.owner.searchCloseButton = searchClose;
                        final LinearLayout searchBar = new LinearLayout(context);
                        searchBar.setOrientation(LinearLayout.HORIZONTAL);
                        searchBar.setGravity(Gravity.CENTER_VERTICAL);
                        searchBar.setImportantForAccessibility(2);
                        // With a 10px key margin this gives 8px left padding and 3px top and
                        // bottom padding.
                        searchBar.setPadding((int)(dimensionPixelSize2 * 0.8f), (int)(dimensionPixelSize2 * 0.3f), 0, (int)(dimensionPixelSize2 * 0.3f));
                        searchBar.setMinimumHeight(dimensionPixelSize);
                        searchBar.setVisibility(View.GONE);
                        searchBar.addView((View)searchInput);
                        searchBar.addView((View)searchClose);
                        this.owner.searchBar = searchBar;
                        final HorizontalScrollView resultsScroll = new HorizontalScrollView(context);
                        resultsScroll.setVisibility(View.GONE);
                        resultsScroll.setFillViewport(true);
                        resultsScroll.setClipChildren(true);
                        resultsScroll.setClipToPadding(true);
                        resultsScroll.setImportantForAccessibility(2);
                        ViewAccessibilityUtils.setDelegate((View)resultsScroll, new ViewAccessibilityDelegate(4));
                        resultsScroll.setPadding((int)(dimensionPixelSize2 * 0.8f), 0, 0, 0);
                        resultsScroll.addView((View)resultsGrid);
                        this.owner.searchResultsScroll = resultsScroll;
                        this.owner.emptyView = resultsScroll;
                        final ImageView searchButton = new ImageView(context);
                        searchButton.setImageResource(R.drawable.search_48px);
                        searchButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // Converts 12dp to pixels with the display density; at density 2.0 this is
                        // 24px on each side.
                        final int searchIconPadding = (int)(12.0f * context.getResources().getDisplayMetrics().density);
                        searchButton.setPadding(searchIconPadding, searchIconPadding, searchIconPadding, searchIconPadding);
                        searchButton.setContentDescription((CharSequence)context.getString(R.string.emoji_search_button));
                        searchButton.setClickable(true);
                        searchButton.setFocusable(true);
                        searchButton.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
                        this.owner.searchButton = searchButton;
                        final TextView backspace = new TextView(context);
                        backspace.setText((CharSequence)"\u232b");
                        backspace.setTextSize(2, 20.0f);
                        backspace.setGravity(17);
                        // 18dp of side padding; at density 3.0 that is 54px.
                        final int backspacePadding = (int)(18.0f * context.getResources().getDisplayMetrics().density);
                        backspace.setPadding(backspacePadding, 0, backspacePadding, 0);
                        backspace.setContentDescription((CharSequence)context.getString(R.string.emoji_backspace));
                        backspace.setLayoutParams(new LinearLayout.LayoutParams(-2, dimensionPixelSize));
                        this.owner.backspaceButton = backspace;
                        final TextView pickerClose = new TextView(context);
                        pickerClose.setText((CharSequence)"\u2715");
                        pickerClose.setTextSize(2, iconSize);
                        pickerClose.setGravity(17);
                        pickerClose.setContentDescription((CharSequence)context.getString(R.string.emoji_picker_close));
                        pickerClose.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
                        this.owner.pickerCloseButton = pickerClose;
                        final LinearLayout pickerHeader = new LinearLayout(context);
                        pickerHeader.setOrientation(LinearLayout.HORIZONTAL);
                        pickerHeader.setGravity(Gravity.CENTER_VERTICAL);
                        pickerHeader.setImportantForAccessibility(2);
                        pickerHeader.setPadding(dimensionPixelSize2, (int)(dimensionPixelSize2 * 0.3f), 0, (int)(dimensionPixelSize2 * 0.3f));
                        pickerHeader.setMinimumHeight(dimensionPixelSize);
                        final View spacer = new View(context);
                        // The zero-size spacer with weight 1 takes the free width, pushing the
                        // search, backspace and close buttons to the end of the header.
                        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1.0f));
                        pickerHeader.addView(spacer);
                        pickerHeader.addView((View)searchButton);
                        pickerHeader.addView((View)backspace);
                        pickerHeader.addView((View)pickerClose);
                        this.owner.pickerHeader = pickerHeader;
                        final LinearLayout searchPanel = new LinearLayout(context);
                        searchPanel.setOrientation(LinearLayout.VERTICAL);
                        final int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.keyboard_padding);
                        final int dimensionPixelSize4 = context.getResources().getDimensionPixelSize(R.dimen.keyboard_padding_vertical);
                        searchPanel.setPadding(dimensionPixelSize3, dimensionPixelSize4, dimensionPixelSize3, 0);
                        searchPanel.addView((View)resultsScroll, new LinearLayout.LayoutParams(-1, -2));
                        searchPanel.addView((View)searchBar, new LinearLayout.LayoutParams(-1, dimensionPixelSize));
                        this.owner.searchPanel = searchPanel;
                        // Listeners are attached only after every view exists; they come from
                        // owner fields rather than being created here.
                        searchClose.setOnClickListener(this.owner.searchCloseClickListener);
                        searchButton.setOnClickListener(this.owner.searchButtonClickListener);
                        backspace.setOnClickListener(this.owner.backspaceClickListener);
                        pickerClose.setOnClickListener(this.owner.pickerCloseClickListener);
                    }
                    final Context context2 = this.owner.getContext();
                    // The picker is inflated with a themed context, so it picks up the
                    // R.style.Theme_Urik attributes.
                    final ContextThemeWrapper themedContext = new ContextThemeWrapper(context2, R.style.Theme_Urik);
                    final int dimensionPixelSize5 = context2.getResources().getDimensionPixelSize(R.dimen.minimum_touch_target);
                    final EmojiPickerView emojiPickerView = new EmojiPickerView(themedContext);
                    // Zero height with weight 1 makes the picker fill whatever height the header
                    // leaves in the vertical panel.
                    emojiPickerView.setLayoutParams((ViewGroup.LayoutParams)new LinearLayout.LayoutParams(-1, 0, 1.0f));
                    emojiPickerView.setOnEmojiPickedListener(this.owner.emojiPickedListener);
                    if (this.owner.recentEmojiProvider != null) {
                        emojiPickerView.setRecentEmojiProvider(this.owner.recentEmojiProvider);
                    }
                    final int dimensionPixelSize6 = context2.getResources().getDimensionPixelSize(R.dimen.keyboard_padding);
                    final int dimensionPixelSize7 = context2.getResources().getDimensionPixelSize(R.dimen.keyboard_padding_vertical);
                    // The header is reused across openings and may still belong to an earlier
                    // panel. Android allows only one parent per view, so addView below would throw
                    // IllegalStateException if it were not detached first.
                    final View header = this.owner.pickerHeader;
                    ViewParent parent;
                    if (header != null) {
                        parent = header.getParent();
                    }
                    else {
                        parent = null;
                    }
                    final Object viewGroup = (parent instanceof ViewGroup) ? parent : null;
                    if (viewGroup != null) {
                        ((ViewGroup)viewGroup).removeView(this.owner.pickerHeader);
                    }
                    final LinearLayout pickerPanel = new LinearLayout(context2);
                    pickerPanel.setOrientation(LinearLayout.VERTICAL);
                    pickerPanel.setPadding(dimensionPixelSize6, dimensionPixelSize7, dimensionPixelSize6, dimensionPixelSize7);
                    pickerPanel.setClipChildren(false);
                    pickerPanel.setClipToPadding(false);
                    pickerPanel.addView(this.owner.pickerHeader, new LinearLayout.LayoutParams(-1, dimensionPixelSize5));
                    pickerPanel.addView((View)emojiPickerView);
                    this.owner.emojiPickerPanel = pickerPanel;
                    // Set before the panel is attached, so a repeated click while this one
                    // finishes sees the picker as already shown.
                    this.owner.isEmojiPickerShown = true;
                    final View searchKeyboard = this.owner.getSearchKeyboardView();
                    if (searchKeyboard != null) {
                        searchKeyboard.setVisibility(View.GONE);
                    }
                    final CoroutineScope scope = this.owner.emojiScope;
                    if (scope != null) {
                        // Launched in emojiScope, so the work ends if emojiJob is cancelled;
                        // nothing runs when the scope has not been created.
                        CoroutineBuilders.launch(scope, null, new BackgroundJob(this.owner, null, 12), 3);
                    }
                    this.owner.updateEmojiPickerLayout();
                    // Added full-size on top of the owner's other children, after
                    // updateEmojiPickerLayout has run.
                    this.owner.addView((View)pickerPanel, new FrameLayout.LayoutParams(-1, -1));
                }
                return;
            }
            case 1: {
                if (this.owner.isReleased) {
                    return;
                }
                // Emoji suggestions carry their text in the same tag key as word suggestions. The
                // emoji is recorded as a recent selection before the callback fires.
                Object tag = view.getTag(R.id.suggestion_text);
                Object emoji = (tag instanceof String) ? tag : null;
                if (emoji != null) {
                    if (this.owner.recentEmojiProvider != null) {
                        this.owner.recentEmojiProvider.recordSelection((String)emoji);
                    }
                    if (this.owner.onEmojiSuggestionSelected != null) {
                        this.owner.onEmojiSuggestionSelected.invoke(emoji);
                    }
                }
                return;
            }
            case 0: {
                if (this.owner.isReleased) {
                    return;
                }
                this.owner.handleActionButtonClick();
                return;
            }
        }
    }
}
