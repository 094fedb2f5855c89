package unnamed;

import android.graphics.PointF;

/**
 * A corner of a simplified swipe path: sample index, corner position (moved to a key centre when
 * that turns more sharply), heading change in radians, slowdown against the local average, the
 * nearest key, and whether the corner is confirmed (isSharp).
 */
public final class Corner {
    public final int index;
    public final PointF position;
    public final float angle;
    public final float slowdown;
    /**
     * A boxed Character: it may be null, and unboxing a null throws NullPointerException.
     */
    public final Character nearestKey;
    public final boolean isSharp;

    /**
     * Nothing is checked here; angle is in radians and slowdown is a ratio, not a speed.
     */
    public Corner(int index, PointF position, float angle, float slowdown, Character nearestKey, boolean isSharp) {
        this.index = index;
        this.position = position;
        this.angle = angle;
        this.slowdown = slowdown;
        this.nearestKey = nearestKey;
        this.isSharp = isSharp;
    }
}
