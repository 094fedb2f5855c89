/*
 * Draws a vertical strip of letters as a touch-driven index: dragging picks the letter under the
 * finger, enlarges it and its neighbours, and reports it to a listener. onTouchEvent sets isActive
 * and selectedIndex and calls animateProgress, and onDraw reads progress to blend the background
 * tint, scale the letters and fade in the selection circle. setLetters supplies the list, and the
 * touch and draw paths do nothing useful while it is empty. Colours are resolved from the theme
 * once, at construction, with fixed fallbacks.
 */
package com.milaro.keyboard.settings.learnedwords;

import android.view.HapticFeedbackConstants;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;

import com.milaro.keyboard.R;

import java.util.Iterator;
import java.util.List;

import unnamed.CollectionThrowsKt;
import unnamed.CommonUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EmptyListValue;
import unnamed.LetterSelectedListener;
import unnamed.SideBarAnimationListener;

public final class AlphabetSideBar extends View {
    public LetterSelectedListener listener;
    public List letters;
    /**
     * -1 means no letter is selected; otherwise it is an index in 0..letters.size()-1.
     */
    public int selectedIndex;
    public int textColor;
    public int selectedTextColor;
    public int backgroundColor;
    public final float density;
    public final float scaledDensity;
    public final float sideBarWidthDp;
    public final Paint textPaint;
    public final Paint boldTextPaint;
    public final Paint backgroundPaint;
    public final Paint circlePaint;
    public final RectF backgroundRect;
    public final float cornerRadius;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw only enlarges letters and
     * draws the circle while it is set.
     */
    public boolean isActive;
    /**
     * Animation position between the idle look (0) and the touched look (1); with the overshoot
     * interpolator it can briefly exceed 1.
     */
    public float progress;
    public ValueAnimator animator;
    public int highlightColor;
    /**
     * Enlargement factor of the touched letter, and on the next line that of the letters directly
     * above and below it.
     */
    public final float selectedScale;
    public final float neighborScale;
    public static final int UNSET = 0;
    public int circleColor;

    /**
     * Mask 6 sets bits 2 and 4, so both attrs and defStyleAttr take their defaults, null and 0.
     */
    public AlphabetSideBar(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
     */
    public AlphabetSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public AlphabetSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int primaryColor;
        this.letters = EmptyListValue.list;
        this.selectedIndex = -1;
        this.density = this.getResources().getDisplayMetrics().density;
        this.scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
        this.sideBarWidthDp = 28.0f;
        // Half of the 28dp strip width, so the short ends of the rounded background come out fully
        // round.
        this.cornerRadius = this.density * 14.0f;
        this.selectedScale = 1.8f;
        this.neighborScale = 1.25f;
        Paint regularPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        regularPaint.setTextAlign(Paint.Align.CENTER);
        regularPaint.setTypeface(Typeface.DEFAULT);
        this.textPaint = regularPaint;
        Paint boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldPaint.setTextAlign(Paint.Align.CENTER);
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.boldTextPaint = boldPaint;
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundRect = new RectF();
        // Preset colours that stay in effect wherever the theme lookups below find nothing.
        this.textColor = 0x99000000;
        this.selectedTextColor = 0xFF1976D2;
        this.backgroundColor = 0x0D000000;
        this.highlightColor = 0x1A000000;
        this.circleColor = 0x1A000000;
        // Theme's secondary text colour for unselected letters; the same fallback applies if the
        // theme lacks it.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
        this.textColor = typedArray.getColor(0, 0x99000000);
        typedArray.recycle();
        TypedValue primaryValue = new TypedValue();
        // If colorPrimary does not resolve, the preset selectedTextColor is kept.
        if(this.getContext().getTheme().resolveAttribute(android.R.attr.colorPrimary, primaryValue, true)) {
            primaryColor = primaryValue.data;
        }
        else {
            primaryColor = this.selectedTextColor;
        }
        this.selectedTextColor = primaryColor;
        int highlightBase = 0x1A000000;
        TypedValue highlightValue = new TypedValue();
        if(this.getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, highlightValue, true)) {
            highlightBase = highlightValue.data;
        }
        // All three derived colours scale only alpha; for example the fallback base with alpha
        // 0x1A (26) gives 26 * 0.3 = 7.8, truncated to 7, for the background and 15 for the
        // highlight.
        this.backgroundColor = withAlpha(highlightBase, 0.3f);
        this.highlightColor = withAlpha(highlightBase, 0.6f);
        this.circleColor = withAlpha(this.selectedTextColor, 0.15f);
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.setContentDescription(context.getString(R.string.alphabet_sidebar_description));
        // Polite live region makes accessibility services announce the content description
        // whenever selectLetterAt swaps in a new letter.
        this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
    }

    /**
     * Bit 2 of defaultsMask replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
     * marker argument is ignored.
     */
    public AlphabetSideBar(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultsMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Scales the alpha channel of the color by the given factor.
    public static int withAlpha(int v, float f) {
        // Alpha is clamped to 0..255 before shifting into the top byte, so a factor above 1 (such
        // as an overshooting progress) cannot spill into bits beyond alpha.
        return v & 0xffffff | CommonUtils.clampInt((int) (Color.alpha(v) * f), 0, 255) << 24;
    }

    /**
     * Any running animator is cancelled first so two animations never drive progress at once; from
     * is passed explicitly so a collapse can start from wherever the previous animation stopped.
     */
    public final void animateProgress(float from, float to, long duration, boolean overshoot) {
        ValueAnimator running = this.animator;
        if (running != null) {
            running.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        if (overshoot) {
            // A tension of 1.5 makes the value pass the target briefly before settling, giving the
            // expand a small bounce.
            animator.setInterpolator(new OvershootInterpolator(1.5f));
        }
        animator.addUpdateListener(new SideBarAnimationListener(0, this));
        animator.start();
        this.animator = animator;
    }

    // Maps a vertical touch position to a letter index and notifies on change.
    public final void selectLetterAt(float y) {
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float offset = y - getPaddingTop();
        float height = availableHeight;
        // The offset is clamped to the strip and scaled to a slot; with a 260px strip, 26 letters
        // and an offset of 135, 135 / 260 * 26 = 13.5 truncates to 13.
        int index = (int) (CommonUtils.clampFloat(offset, 0.0f, height) / height * this.letters.size());
        // An offset at the very bottom yields letters.size(), so this pulls it back to the last
        // index; onTouchEvent returns early on an empty list, so the range is never 0..-1 on that
        // path.
        int clamped = CommonUtils.clampInt(index, 0, this.letters.size() - 1);
        // Work happens only when the slot changes, so the haptic tick, redraw and callback fire
        // once per letter crossed rather than on every move event.
        if (clamped != this.selectedIndex) {
            this.selectedIndex = clamped;
            setContentDescription((CharSequence) this.letters.get(clamped));
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            invalidate();
            LetterSelectedListener listener = this.listener;
            if (listener != null) {
                listener.onLetterSelected(this.letters.get(clamped));
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops an animation that would otherwise keep running for a detached view; clearing the
        // field lets the next animateProgress skip the cancel.
        ValueAnimator running = this.animator;
        if (running != null) {
            running.cancel();
        }
        this.animator = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!letters.isEmpty()) {
            boolean active = this.isActive;
            float currentProgress = this.progress;
            // Blend follows progress while active and its complement otherwise, clamped to 0..1 so
            // an overshooting progress cannot push colour channels out of range.
            float blend = CommonUtils.clampFloat(!active ? 1.0f - currentProgress : currentProgress, 0.0f, 1.0f);
            float inverse = 1.0f - blend;
            int fromColor = this.backgroundColor;
            int toColor = this.highlightColor;
            // Each channel is interpolated linearly from backgroundColor to highlightColor; for
            // example alphas 7 and 15 at blend 0.5 give 11.
            int alpha = (int) (Color.alpha(toColor) * blend + Color.alpha(fromColor) * inverse);
            int red = (int) (Color.red(toColor) * blend + Color.red(fromColor) * inverse);
            int green = (int) (Color.green(toColor) * blend + Color.green(fromColor) * inverse);
            int argb = Color.argb(alpha, red, green, (int) (Color.blue(toColor) * blend + Color.blue(fromColor) * inverse));
            Paint background = this.backgroundPaint;
            background.setColor(argb);
            RectF rect = this.backgroundRect;
            rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float radius = this.cornerRadius;
            canvas.drawRoundRect(rect, radius, radius, background);
            // Every letter gets an equal slot of the padded height, and touch mapping in
            // selectLetterAt uses the same division.
            float letterHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
            // Text is 65% of the slot, capped at 11sp and raised to at least 8sp, and the minimum
            // is applied last so it wins on a short strip: a 20px slot at scaledDensity 2 gives
            // 13px, which the 16px minimum raises to 16px.
            float baseTextSize = 0.65f * letterHeight;
            float maxTextSize = 11.0f * this.scaledDensity;
            if (baseTextSize > maxTextSize) {
                baseTextSize = maxTextSize;
            }
            float minTextSize = this.scaledDensity * 8.0f;
            if (baseTextSize < minTextSize) {
                baseTextSize = minTextSize;
            }
            float centerX = getWidth() / 2.0f;
            Iterator iterator = letters.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                // A negative index can only come from int overflow of the counter; the helper
                // throws, and the throw null after it is never reached.
                if (index < 0) {
                    CollectionThrowsKt.throwIndexOverflow();
                    throw null;
                }
                String letter = (String) item;
                // Selected letter and its direct neighbours are enlarged while touching.
                float scale;
                if (this.isActive && this.selectedIndex >= 0) {
                    int distance = Math.abs(index - this.selectedIndex);
                    if (distance == 0) {
                        scale = this.selectedScale;
                    } else if (distance == 1) {
                        scale = this.neighborScale;
                    } else {
                        scale = 1.0f;
                    }
                } else {
                    scale = 1.0f;
                }
                // Moves from 1 toward the target scale as progress rises; a selected letter at
                // progress 0.5 is drawn at 1 + 0.8 * 0.5 = 1.4 times the base size.
                float animatedScale = (scale - 1.0f) * this.progress + 1.0f;
                boolean selected = index == this.selectedIndex && this.isActive;
                Paint paint = selected ? this.boldTextPaint : this.textPaint;
                float textSize = animatedScale * baseTextSize;
                paint.setTextSize(textSize);
                paint.setColor(selected ? this.selectedTextColor : this.textColor);
                // Middle of this letter's slot; with a 20px slot and 10px top padding, index 2
                // centres at 10 + 40 + 10 = 60.
                float centerY = letterHeight / 2.0f + (index * letterHeight + getPaddingTop());
                if (selected && this.progress > 0.0f) {
                    Paint circle = this.circlePaint;
                    circle.setColor(this.circleColor);
                    // setColor sets the hue, and this call then replaces its alpha with
                    // circleColor's alpha scaled by progress, so the circle fades in as the
                    // animation runs.
                    circle.setAlpha(Color.alpha(withAlpha(this.circleColor, this.progress)));
                    canvas.drawCircle(centerX, centerY, textSize * 0.9f, circle);
                }
                float descent = paint.descent();
                // ascent is negative, so subtracting half of ascent + descent shifts the baseline
                // down and centres the glyph vertically on centerY.
                canvas.drawText(letter, centerX, centerY - (paint.ascent() + descent) / 2.0f, paint);
                index = nextIndex;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is 28dp in pixels (56px at density 2) plus horizontal padding; height takes only
        // the suggested minimum, so the parent's constraints decide it.
        int width = (int) (this.sideBarWidthDp * this.density);
        setMeasuredDimension(View.resolveSize(getPaddingLeft() + width + getPaddingRight(), widthMeasureSpec),
                View.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no letters the event is not consumed, so touches pass to views behind the strip.
        if (letters.isEmpty()) {
            return false;
        }
        // The action is compared unmasked, so only the four plain actions are handled and anything
        // else goes to super.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    selectLetterAt(event.getY());
                    return true;
                }
                if (action != MotionEvent.ACTION_CANCEL) {
                    return super.onTouchEvent(event);
                }
            }
            // Released or cancelled: clear the selection and collapse.
            this.isActive = false;
            this.selectedIndex = -1;
            setContentDescription(getContext().getString(R.string.alphabet_sidebar_description));
            // Collapses from the current progress rather than from 1, so a release during the
            // expand animation shrinks without a jump.
            animateProgress(this.progress, 0.0f, 150L, false);
            ViewParent parent = getParent();
            if (parent != null) {
                // Lets the parent intercept touches again now that the drag is over.
                parent.requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        this.isActive = true;
        // Expands over 200ms with overshoot; the start is fixed at 0, so a new press restarts the
        // expand from the idle look.
        animateProgress(0.0f, 1.0f, 200L, true);
        selectLetterAt(event.getY());
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops a scrolling parent from taking over the vertical drag while a letter is being
            // picked.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * The list is kept by reference, and the selection is reset because the old index may not
     * exist in it; requestLayout and invalidate follow so the strip is measured and drawn again.
     */
    public final void setLetters(List<String> letters) {
        this.letters = letters;
        this.selectedIndex = -1;
        requestLayout();
        invalidate();
    }

    public final void setOnLetterSelectedListener(LetterSelectedListener listener) {
        this.listener = listener;
    }
}
