/*
 * Transformation method that first applies an optional wrapped transformation, then passes the
 * text through EmojiCompat once emoji data has loaded. Focus changes are forwarded to the wrapped
 * method when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class TextTransformationWrapper implements TransformationMethod {
    public final TransformationMethod mTransformationMethod;

    public TextTransformationWrapper(TransformationMethod transformationMethod) {
        this.mTransformationMethod = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode the text is returned unchanged, and neither the wrapped method nor
        // EmojiCompat is called.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.mTransformationMethod;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // EmojiCompat.get() is reached for any non-null text outside edit mode, so EmojiCompat
        // must already be set up by then.
        if (charSequence != null) {
            EmojiCompat emojiProcessor = EmojiCompat.get();
            // Processing happens only when the load state equals 1. Otherwise the text is returned
            // as the wrapped method left it, and the whole sequence from 0 to its length is
            // processed.
            if (emojiProcessor.getLoadState() == 1) {
                return emojiProcessor.process(charSequence, 0, charSequence.length());
            }
        }
        return charSequence;
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = this.mTransformationMethod;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, focused, direction, previouslyFocusedRect);
        }
    }
}
