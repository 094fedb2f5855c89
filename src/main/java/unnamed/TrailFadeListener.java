package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends the fade of the swipe trail: the trail is cleared once it has faded out. */
public final class TrailFadeListener extends AnimatorListenerAdapter {
    public final SwipeTrailView view;

    public TrailFadeListener(SwipeTrailView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The reference is cleared only while it is still this animator; a newer fade started
        // meanwhile keeps its own.
        if (this.view.fadeAnimator == animation) {
            this.view.fadeAnimator = null;
        }
        // A new stroke may have started during the fade; its trail is kept.
        if (!this.view.active) {
            this.view.clearTrail();
        }
    }
}
