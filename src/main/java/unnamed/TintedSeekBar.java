/*
 * A SeekBar that hands an extra drawable to TintedSeekBarHelper, which loads it from attributes
 * and draws it; the overrides keep its state and drawing in step with the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public final class TintedSeekBar extends SeekBar {
    public final TintedSeekBarHelper helper;

    public TintedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, com.milaro.keyboard.R.attr.seekBarStyle);
        ViewTinter.checkTheme(this, getContext());
        // The helper must exist before loadFromAttributes, which uses the same default style
        // attribute as super.
        helper = new TintedSeekBarHelper(this);
        this.helper.loadFromAttributes(attributeSet, com.milaro.keyboard.R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        TintedSeekBarHelper tintedSeekBarHelper = this.helper;
        View view = tintedSeekBarHelper.view;
        Drawable drawable = tintedSeekBarHelper.drawable;
        if (drawable != null && drawable.isStateful()) {
            // The drawable is redrawn only when its state actually changed.
            if (drawable.setState(view.getDrawableState())) {
                view.invalidateDrawable(drawable);
            }
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.helper.drawable;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the helper's drawable sits on top of the bar.
        this.helper.draw(canvas);
    }
}
