package unnamed;

/**
 * Feeds accepted touch points into the trail. index counts the points written in this stroke;
 * sequence numbers them from 1, so after a stroke it equals the number of points taken.
 */
public final class PointSampler {
    public final ResultListener trail;
    public int index;
    public int sequence;

    public PointSampler(ResultListener trail) {
        this.trail = trail;
    }

    public void addPoint(float x, float y, long time, float pressure, float speed) {
        this.trail.add(x, y, time, pressure, speed);
        this.index++;
        this.sequence++;
    }
}
