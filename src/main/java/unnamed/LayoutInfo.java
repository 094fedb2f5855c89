package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Shape analysis of a swipe path: turning points, runs of one movement state, a confidence in
 * [0, 1], per-sample speed values (spacings) and turn angles, the keys the path crosses
 * (anchoredKeys: key to KeyHit), corner statistics and slow spans.
 */
public final class LayoutInfo {
    public final List<PathPoint> pathPoints;
    public final List<SegmentRun> segments;
    public final float confidence;
    public final float[] spacings;
    public final float[] angles;
    public final Map<Character, KeyHit> anchoredKeys;
    public final LengthStats cornerStats;
    public final List<SlowSpan> slowSpans;

    /**
     * The lists, arrays and map are stored as given, not copied. The raw parameter types are
     * unchecked, so callers must pass the element types the fields declare.
     */
    public LayoutInfo(List pathPoints, List segments, float confidence, float[] spacings, float[] angles, Map anchoredKeys, LengthStats cornerStats, List slowSpans) {
        this.pathPoints = pathPoints;
        this.segments = segments;
        this.confidence = confidence;
        this.spacings = spacings;
        this.angles = angles;
        this.anchoredKeys = anchoredKeys;
        this.cornerStats = cornerStats;
        this.slowSpans = slowSpans;
    }
}
