/*
 * Collects StaticLayout settings with their defaults and builds the layout through
 * StaticLayout.Builder. Single-line text is first ellipsized to the width, and single-line RTL
 * text is aligned to the opposite side. When breakStrategyHolder is set, the break strategy is
 * copied from a TextInputLayout's edit text. build writes back text, end and alignment, so a later
 * call sees those changed values.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {

    public final TextPaint paint;
    public final int width;
    public CharSequence text;

    /**
     * Defaults to the full text length, and build clamps it to the text actually laid out.
     */
    public int end;
    public boolean rtl;

    public Layout.Alignment alignment;
    public int maxLines;
    public TextUtils.TruncateAt ellipsize;
    public float spacingAdd;
    public float spacingMult;
    public int hyphenationFrequency;
    public boolean includePad;
    public SettingsListener breakStrategyHolder;

    public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        end = text.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        maxLines = Integer.MAX_VALUE;
        spacingAdd = 0F;
        spacingMult = 1F;
        // Applied only when maxLines is above 1.
        hyphenationFrequency = 1;
        includePad = true;
        ellipsize = null;
    }

    public final StaticLayout build() {
        if (text == null) {
            // The constructor calls text.length(), so a null text would throw there; this check
            // covers text set to null later.
            text = "";
        }

        // A negative width is clamped to 0.
        int paintWidth = Math.max(0, width);
        CharSequence textToUse = text;

        if (maxLines == 1) {
            // For a single line, the text is shortened to fit paintWidth using the ellipsize mode.
            textToUse = TextUtils.ellipsize(text, paint, paintWidth, ellipsize);
        }
        // For example, text of 40 chars ellipsized to 12 with end 40 gives end 12.
        end = Math.min(textToUse.length(), end);

        if (rtl && maxLines == 1) {
            // The alignment field is changed for good, not just for this build.
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textToUse, 0, end, paint, paintWidth);
        builder.setAlignment(alignment)
            .setIncludePad(includePad)
            .setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

        if (ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }
        builder.setMaxLines(maxLines);
        // Line spacing is set only when it differs from the defaults of 0 added and 1 times.
        if (spacingAdd != 0 || spacingMult != 1) {
            builder.setLineSpacing(spacingAdd, spacingMult);
        }
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenationFrequency);
        }
        if (breakStrategyHolder != null) {
            // Copies the TextView's break strategy. target must be a TextInputLayout or this cast
            // throws.
            builder.setBreakStrategy(((TextInputLayout) breakStrategyHolder.target).getEditText().getBreakStrategy());
        }
        return builder.build();
    }

}
