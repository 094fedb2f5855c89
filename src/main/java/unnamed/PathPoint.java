package unnamed;

import android.graphics.PointF;

/**
 * A turning point of a swipe path: the sample index and position, the turn angle (curvature), the
 * nearest key and its distance, whether the turn is sharp near a key (isTurn), the point pulled to
 * the inside of a fast turn (snapPoint, or null) and the sample's speed value.
 */
public final class PathPoint {
    public final int index;
    public final PointF position;
    public final float curvature;
    public final Character nearestKey;
    public final float keyDistance;
    public final boolean isTurn;
    public final PointF snapPoint;
    public final float pressure;

    public PathPoint(int index, PointF position, float curvature, Character nearestKey, float keyDistance, boolean isTurn, PointF snapPoint, float pressure) {
        this.index = index;
        this.position = position;
        this.curvature = curvature;
        this.nearestKey = nearestKey;
        this.keyDistance = keyDistance;
        this.isTurn = isTurn;
        this.snapPoint = snapPoint;
        this.pressure = pressure;
    }
}
