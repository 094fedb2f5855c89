package unnamed;

import android.animation.ValueAnimator;

/** Animator update listener of the swipe trail: kind 0 drives the fade alpha, kind 1 the pulse of the head. */
public final class TrailAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeTrailView view;
    public final int kind;

    public TrailAnimationListener(SwipeTrailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Read as a Number, so float and int animators both work.
        float value = ((Number) animation.getAnimatedValue()).floatValue();
        // Any kind other than 0 drives the pulse.
        if (this.kind == 0) {
            this.view.trailAlpha = value;
        } else {
            this.view.pulseScale = value;
        }
        // Redraws, so the new value shows on the next frame.
        this.view.invalidate();
    }
}
