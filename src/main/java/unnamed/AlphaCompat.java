package unnamed;

import android.view.View;

/**
 * Stands for androidx.transition's alpha helpers under their shrunk name: the view's transition
 * alpha, handed on to the framework.
 */
public final class AlphaCompat {
    public static float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setAlpha(View view, float alpha) {
        // Transition alpha is separate from setAlpha; both multiply into what is drawn.
        view.setTransitionAlpha(alpha);
    }
}
