package unnamed;

import android.graphics.PointF;

/**
 * Where a swipe path crosses the circle around a key: the crossing point, the heading of the
 * crossing segment, the count of slow samples near the key, the sample's speed value and the
 * strength of the crossing.
 */
public final class KeyHit {
    public final PointF point;
    public final float angle;
    public final float slowSamples;
    public final float pressure;
    public final float strength;

    public KeyHit(PointF point, float angle, float slowSamples, float pressure, float strength) {
        this.point = point;
        this.angle = angle;
        this.slowSamples = slowSamples;
        this.pressure = pressure;
        this.strength = strength;
    }
}
