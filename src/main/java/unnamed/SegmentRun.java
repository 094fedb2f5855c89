package unnamed;

import java.util.Set;

/** A run of consecutive samples in one SegmentState, with its mean speed value, mean turn and the keys near it. */
public final class SegmentRun {
    public final int start;
    public final int end;
    public final SegmentState state;
    public final float pressure;
    public final float turn;
    /**
     * This is a raw Set with no fixed element type, and it is stored as passed in, not copied.
     */
    public final Set keys;

    public SegmentRun(int start, int end, SegmentState state, float pressure, float turn, Set keys) {
        this.start = start;
        this.end = end;
        this.state = state;
        this.pressure = pressure;
        this.turn = turn;
        this.keys = keys;
    }
}
