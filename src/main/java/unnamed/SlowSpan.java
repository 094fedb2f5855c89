package unnamed;

import android.graphics.PointF;

/** A run of slow samples (start..end) with its centre and the key nearest to it. */
public final class SlowSpan {
    /**
     * start and end index into the stroke's samples; keyDistance is measured from center to key.
     */
    public final int start;
    public final int end;
    public final PointF center;
    public final Character key;
    public final float keyDistance;

    public SlowSpan(int start, int end, PointF center, Character key, float keyDistance) {
        this.start = start;
        this.end = end;
        this.center = center;
        this.key = key;
        this.keyDistance = keyDistance;
    }
}
