/*
 * Copies the animator duration scale into the host's state whenever the system reports a new
 * value.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationHolder host;

    public DurationScaleListener(AnimationHolder host) {
        this.host = host;
    }

    @Override // android.animation.ValueAnimator.DurationScaleChangeListener
    public final void onChanged(float scale) {
        ((AnimationState) this.host.state).durationScale = scale;
    }
}
