package unnamed;

/** A reusable slot of the swipe trail's ring buffer (ResultListener); overwritten in place. */
public final class TrailSlot {
    public float x;
    public float y;
    public long time;
    public float pressure;
    public float speed;

    /**
     * Copies the fields, so the slot can be overwritten later without changing the sample.
     */
    public TouchSample toSample() {
        return new TouchSample(x, y, time, pressure, speed);
    }
}
