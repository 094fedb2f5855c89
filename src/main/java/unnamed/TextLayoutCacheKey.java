/*
 * Key that describes how text is laid out: a TextPaint, a text direction, a line-break strategy
 * and a hyphenation frequency. It can be built from those four parts or read from an existing
 * PrecomputedText.Params. Equality compares the cheap integer settings first, then selected paint
 * attributes, then the direction. Hashing covers the same paint attributes plus elegant text
 * height. The string form lists the attributes in braces.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutCacheKey {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutCacheKey(TextPaint paint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        // On SDK 29 and later, a PrecomputedText.Params is built from the arguments but not kept;
        // the fields below store the raw values.
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirection).build();
        }
        this.paint = paint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutCacheKey)) {
            return false;
        }
        TextLayoutCacheKey textLayoutCacheKey = (TextLayoutCacheKey) obj;
        // The two integers are checked first, so a mismatch returns before any paint attribute is
        // read.
        if (this.breakStrategy != textLayoutCacheKey.breakStrategy || this.hyphenationFrequency != textLayoutCacheKey.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = this.paint;
        // Compares size, horizontal scale, skew, letter spacing, font feature settings and paint
        // flags. TextUtils.equals treats two null feature strings as equal, and the float
        // comparisons are never true for NaN.
        if (textPaint.getTextSize() != textLayoutCacheKey.paint.getTextSize() || textPaint.getTextScaleX() != textLayoutCacheKey.paint.getTextScaleX() || textPaint.getTextSkewX() != textLayoutCacheKey.paint.getTextSkewX() || textPaint.getLetterSpacing() != textLayoutCacheKey.paint.getLetterSpacing() || !TextUtils.equals(textPaint.getFontFeatureSettings(), textLayoutCacheKey.paint.getFontFeatureSettings()) || textPaint.getFlags() != textLayoutCacheKey.paint.getFlags()) {
            return false;
        }
        if (!textPaint.getTextLocales().equals(textLayoutCacheKey.paint.getTextLocales())) {
            return false;
        }
        Typeface typeface = textPaint.getTypeface();
        // A null typeface matches only another null typeface; otherwise Typeface.equals decides.
        if (typeface == null) {
            if (textLayoutCacheKey.paint.getTypeface() != null) {
                return false;
            }
        } else if (!typeface.equals(textLayoutCacheKey.paint.getTypeface())) {
            return false;
        }
        // Directions are compared by reference.
        return this.textDirection == textLayoutCacheKey.textDirection;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Objects.hash over eleven values. Elegant text height is part of the hash but is not
        // checked in equals.
        return Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    @Override // java.lang.Object
    public final String toString() {
        // Also prints font variation settings, which are not part of equals or hashCode.
        StringBuilder sb = new StringBuilder("{");
        TextPaint textPaint = this.paint;
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        sb.append(", textLocale=" + textPaint.getTextLocales());
        sb.append(", typeface=" + textPaint.getTypeface());
        sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Copies all four settings from the given params, including its TextPaint reference.
     */
    public TextLayoutCacheKey(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
