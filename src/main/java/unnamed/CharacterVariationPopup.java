/*
 * Shows a horizontally scrollable row of square buttons, one per character variant, as a popup
 * beside a keyboard key. populate rebuilds the buttons and sets the window size. showRelativeTo
 * then reads that size to place the popup above the anchor, or below it when space runs short, so
 * populate must come first. While the popup is showing, findButtonAt maps a screen point to the
 * text of the button under it or nearest to it. selectButton moves the highlight between buttons
 * by recoloring their backgrounds from the current theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milaro.keyboard.R;
import com.milaro.keyboard.UrikInputMethodService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CharacterVariationPopup extends PopupWindow {
    public final LinearLayout container;
    public final UrikInputMethodService context;
    public final ThemeHolder themeRepository;
    /**
     * Buttons in the same order as the row's children; matching and hit tests walk this list.
     */
    public final ArrayList buttons = new ArrayList();
    public final float density;
    public final float cornerRadius;
    public final int strokeWidth;

    public Button selectedButton = null;
    public Button firstButton = null;
    /**
     * Set by populate on each call, replacing the previous callback.
     */
    public SingleArgFunction listener;

    public CharacterVariationPopup(UrikInputMethodService context, ThemeHolder themeRepository) {
        super();
        this.context = context;
        this.themeRepository = themeRepository;

        this.density = context.getResources().getDisplayMetrics().density;
        // The 8dp radius is also used as the row's horizontal padding and elevation. The (int)
        // cast on the 1dp stroke truncates, so at density 0.75 the stroke width becomes 0.
        this.cornerRadius = 8.0f * density;
        this.strokeWidth = (int) (1.0f * density);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        ViewAccessibilityUtils.setDelegate(scrollView, new PopupAccessibilityDelegate(0));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Gives 4dp vertical and 8dp horizontal padding; populate adds these amounts (8dp and 16dp
        // in total) to the button sizes when it sizes the window.
        int i10 = (int) (4.0f * density);
        int i11 = (int) this.cornerRadius;
        linearLayout.setPadding(i11, i10, i11, i10);
        linearLayout.setBackgroundColor(((KeyboardTheme) themeRepository.themeState.getValue()).getScheme().background);
        linearLayout.setElevation(this.cornerRadius);
        linearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.container = linearLayout;

        scrollView.addView(linearLayout);
        setContentView(scrollView);

        // With focus off and INPUT_METHOD_NOT_NEEDED, the popup takes no focus away from the input
        // method, while touches outside it are still reported to the popup.
        setOutsideTouchable(true);
        setFocusable(false);
        // A fully transparent window background lets only the row's own color show.
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

        setOnDismissListener(new DismissListener(this));
    }

    /**
     * Clears any current highlight, then highlights the first button whose text equals text; null
     * or unmatched text leaves nothing selected. Example: with buttons e, é, è, selectButton("é")
     * paints the second one keySelected.
     */
    public final void selectButton(String text) {
        KeyboardTheme theme = (KeyboardTheme) themeRepository.themeState.getValue();
        int strokeWidth = this.strokeWidth;

        if (selectedButton != null) {
            // The restored fill is the container background for firstButton and the key background
            // for any other button.
            int unselectedColor = (selectedButton == firstButton)
                    ? theme.getScheme().background
                    : theme.getScheme().keyBackground;

            Drawable bg = selectedButton.getBackground();
            // Only GradientDrawable backgrounds, which createButton sets, are recolored; other
            // backgrounds are left as they are.
            if (bg instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) bg;
                gradientDrawable.setColor(unselectedColor);
                gradientDrawable.setStroke(strokeWidth, theme.getScheme().keyBorder);
                selectedButton.invalidate();
            }
        }
        // Reset even when nothing was highlighted, so getSelectedText returns null until a later
        // match is found.
        selectedButton = null;

        if (text != null) {
            Object result = null;
            int size = buttons.size();
            for (int i = 0; i < size; i++) {
                Object item = buttons.get(i);
                if (EqualityUtils.areEqual(((Button) item).getText(), text)) {
                    result = item;
                    break;
                }
            }
            Button matching = (Button) result;
            if (matching != null) {
                selectedButton = matching;
                Drawable bg = matching.getBackground();
                if (bg instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) bg;
                    gradientDrawable.setColor(theme.getScheme().keySelected);
                    gradientDrawable.setStroke(strokeWidth, theme.getScheme().keyBorder);
                    matching.invalidate();
                }
            }
        }
    }

    /**
     * Text of the highlighted button, or null when no button is highlighted or its text is null.
     */
    public final String getSelectedText() {
        Button button = selectedButton;
        if (button != null) {
            CharSequence text = button.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    public final String findButtonAt(float rawX, float rawY) {
        // Returns null when the popup is not showing; otherwise converts the raw point into row
        // coordinates. Example: content view at screen x 100, scrolled by 40, rawX 150 gives
        // relativeX 90.
        if (!isShowing()) {
            return null;
        }

        int[] location = new int[2];
        getContentView().getLocationOnScreen(location);
        // Button bounds are relative to the row, not the scroll view, so the scroll amount is
        // added to the horizontal position.
        float relativeX = rawX - location[0] + getContentView().getScrollX();
        float relativeY = rawY - location[1];

        Button result = findBestButtonMatch(relativeX, relativeY);
        if (result != null) {
            CharSequence charSequence = result.getText();
            if (charSequence != null) {
                return charSequence.toString();
            }
        }
        return null;
    }

    // Returns the button containing the point, or else the one whose center is nearest.
    private Button findBestButtonMatch(float relativeX, float relativeY) {
        Object result = null;
        if (!buttons.isEmpty()) {
            int size = buttons.size();
            int i = 0;
            while (true) {
                if (i < size) {
                    Object item = buttons.get(i);
                    Button button = (Button) item;
                    // Bounds are inclusive, so a point on an edge shared by two buttons goes to
                    // the earlier button in the list.
                    boolean xInBounds = (relativeX >= ((float) button.getLeft())) && (relativeX <= ((float) button.getRight()));
                    boolean yInBounds = (relativeY >= ((float) button.getTop())) && (relativeY <= ((float) button.getBottom()));
                    if (xInBounds && yInBounds) {
                        result = item;
                        break;
                    }
                    i++;
                } else {
                    // No button contains the point, so this falls back to the button whose center
                    // is nearest by squared distance. An empty list yields null, and a single
                    // button is returned whatever the distance.
                    Iterator iterator = buttons.iterator();
                    if (!iterator.hasNext()) {
                        result = null;
                    } else {
                        Object first = iterator.next();
                        if (!iterator.hasNext()) {
                            result = first;
                        } else {
                            Button btn1 = (Button) first;
                            float cx1 = (btn1.getLeft() + btn1.getRight()) / 2.0f;
                            float cy1 = (btn1.getTop() + btn1.getBottom()) / 2.0f;
                            float dx1 = relativeX - cx1;
                            float dy1 = relativeY - cy1;
                            float bestDist = (dy1 * dy1) + (dx1 * dx1);

                            while (true) {
                                Object newItem = iterator.next();
                                Button btn = (Button) newItem;
                                float cx = (btn.getLeft() + btn.getRight()) / 2.0f;
                                float cy = (btn.getTop() + btn.getBottom()) / 2.0f;
                                float dx = relativeX - cx;
                                float dy = relativeY - cy;
                                float dist = (dy * dy) + (dx * dx);

                                // Only a strictly smaller distance replaces the best, so ties keep
                                // the earlier button. Example: centers at x 20 and x 60 on the
                                // same y, with a point at x 45, give 625 and 225, so the second
                                // button wins.
                                if (Float.compare(bestDist, dist) > 0) {
                                    first = newItem;
                                    bestDist = dist;
                                }

                                if (!iterator.hasNext()) break;
                            }
                            result = first;
                        }
                    }
                    break;
                }
            }
        }
        return (Button) result;
    }

    /**
     * Replaces all buttons with one per string in characters, stores onSelection, clears the
     * selection and then sizes the window.
     */
    public final void populate(List characters, SingleArgFunction onSelection) {
        this.listener = onSelection;

        container.removeAllViews();
        buttons.clear();
        selectedButton = null;
        firstButton = null;

        int count = characters.size();
        int index = 0;

        for (Object character : characters) {
            int currentIndex = index + 1;
            // Guards the 1-based position against int overflow before it goes into the content
            // description.
            if (index < 0) {
                CollectionThrowsKt.throwIndexOverflow();
                throw null;
            }

            TextView textView = createButton((String) character, currentIndex, count);
            buttons.add(textView);
            container.addView(textView);

            index = currentIndex;
        }

        // Each button is 36dp plus a 2dp margin on both sides, 40dp in all. The height adds the
        // row's 4dp top and bottom padding, and the width adds its 8dp side padding, capped at
        // screen width minus 32dp. Example: density 2, five characters, 1080 px screen gives width
        // min(432, 1016) = 432 and height 96.
        float buttonHeight = 40.0f * density;
        int popupHeight = (int) buttonHeight + (int) (8.0f * density); // buttonHeight + padding
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels - (int) (32.0f * density);
        int popupWidth = Math.min(count * ((int) buttonHeight) + (int) (16.0f * density), maxWidth);

        setWidth(popupWidth);
        setHeight(popupHeight);
    }

    /**
     * Builds one 36dp square button with its own GradientDrawable, so selectButton can recolor it
     * alone. The 1-based position, the total and the character go into its content description.
     */
    private TextView createButton(String character, int position, int total) {
        Button btn = new Button(context);
        btn.setText(character);

        int size = (int) (36.0f * density);
        float buttonMargin = 2.0f * density;
        int m = (int) buttonMargin;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(m, 0, m, 0);
        btn.setLayoutParams(params);
        btn.setTextSize(14.0f);

        KeyboardTheme theme = (KeyboardTheme) themeRepository.themeState.getValue();

        btn.setTextColor(theme.getScheme().keyText);

        int fillColor = theme.getScheme().keyBackground;
        int strokeColor = theme.getScheme().keyBorder;

        float cornerRad = cornerRadius;
        int strokeW = strokeWidth;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRad);
        drawable.setStroke(strokeW, strokeColor);
        btn.setBackground(drawable);

        // Minimum heights, font padding and padding are removed so the text fits inside 36dp.
        btn.setMinHeight(0);
        btn.setMinimumHeight(0);
        btn.setIncludeFontPadding(false);
        btn.setPadding(0, 0, 0, 0);

        btn.setClickable(true);
        btn.setFocusable(true);
        btn.setOnClickListener(new ClickHandler(this, 0, character));

        Context ctx = btn.getContext();
        Object[] args = new Object[3];
        args[0] = position;
        args[1] = total;
        args[2] = character;

        btn.setContentDescription(ctx.getString(R.string.character_variation_position, args));

        ViewAccessibilityUtils.setDelegate(btn, new ButtonDelegate(2, btn));

        return btn;
    }

    public final void showRelativeTo(View anchorView) {
        // Without an attached anchor and a window token the popup cannot be shown, so the call
        // returns without doing anything.
        if (!anchorView.isAttachedToWindow() || anchorView.getWindowToken() == null) {
            return;
        }

        int margin = (int) (8.0f * density);
        Context context = this.context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int w = anchorView.getWidth();
        int h = anchorView.getHeight();

        // By default the popup sits above the anchor with margin between them. It moves below the
        // anchor when the space above the anchor's top is less than the popup height plus margin
        // and is no larger than the space below the anchor's bottom.
        int yOffset = -(getHeight() + h + margin);
        if (y < getHeight() + margin && y <= screenHeight - (y + h)) {
            yOffset = margin;
        }

        // Centers the popup on the anchor, then shifts it back inside the screen if either edge
        // falls outside. Example: anchor at x 10 with width 80 and a 432 popup gives xOffset -176
        // and startX -166, so xOffset becomes -10 and the popup starts at x 0.
        int xOffset = (w - getWidth()) / 2;
        int startX = x + xOffset;
        int endX = getWidth() + startX;

        if (startX < 0) {
            xOffset -= startX;
        } else if (endX > screenWidth) {
            xOffset -= endX - screenWidth;
        }

        showAsDropDown(anchorView, xOffset, yOffset);
    }
}
