package unnamed;

import android.graphics.PointF;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Candidate start keys of a swipe: the start centroid (position), the point extrapolated back from
 * a fast start (or null), the candidate keys and their distances, the best candidate (nearest),
 * the two keys nearest the first sample (second, third), whether those two are nearly tied
 * (useThird) and whether the nearest lies within 25 px (confident).
 */
public final class KeyCandidates {
    public final PointF position;
    public final PointF backPoint;
    public final Set keys;
    public final LinkedHashMap<Character, Float> distances;
    public final Character nearest;
    public final Character second;
    public final Character third;
    public final boolean useThird;
    public final boolean confident;

    public KeyCandidates(PointF position, PointF backPoint, Set keys, LinkedHashMap distances, Character nearest, Character second, Character third, boolean useThird, boolean confident) {
        this.position = position;
        this.backPoint = backPoint;
        this.keys = keys;
        this.distances = distances;
        this.nearest = nearest;
        this.second = second;
        this.third = third;
        this.useThird = useThird;
        this.confident = confident;
    }
}
