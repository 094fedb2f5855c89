package unnamed;

/**
 * One sample of a swipe stroke: position (scaled keyboard space), event time in ms, touch pressure
 * and the speed in px/ms from the previous sample.
 */
public final class TouchSample {
    public final float x;
    public final float y;
    public final long time;
    public final float pressure;
    public final float speed;

    public TouchSample(float x, float y, long time, float pressure, float speed) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.pressure = pressure;
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Data-class style text, e.g. TouchSample(x=1.0, y=2.0, time=5, pressure=0.5, speed=0.2).
        return "TouchSample(x=" + x + ", y=" + y + ", time=" + time + ", pressure=" + pressure + ", speed=" + speed + ")";
    }
}
