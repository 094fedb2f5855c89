package unnamed;

import android.graphics.PointF;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Shared model of the swipe decoder: scratch buffers reused for every stroke (angles, weights,
 * coveredFlags, scratch point; one stroke is analysed at a time) and the geometric measures that
 * KeyboardGeometry and CandidateScorer take from a path and the key centres.
 */
public final class KeyboardModel {
    public static final int MAX_SAMPLES = ResultListener.CAPACITY;
    public final float[] angles = new float[MAX_SAMPLES];
    public final float[] weights = new float[MAX_SAMPLES];
    public final boolean[] coveredFlags = new boolean[MAX_SAMPLES];
    public final PointF scratch = new PointF();

    /** The key whose centre is nearest the sample, and its distance (null and MAX_VALUE with no keys). */
    public static Pair<Character, Float> nearestKey(TouchSample sample, Map<Character, PointF> keyPositions) {
        Character best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Map.Entry<Character, PointF> entry : keyPositions.entrySet()) {
            PointF point = entry.getValue();
            float dx = point.x - sample.x;
            float dy = point.y - sample.y;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = entry.getKey();
            }
        }
        return new Pair<>(best, bestDistance);
    }

    /** Movement state at a sample: a turn over 0.52 rad, else slow below 0.3, else straight. */
    public static SegmentState segmentAt(int index, float[] angles, float[] pressures) {
        float angle = index < angles.length ? Math.abs(angles[index]) : 0.0f;
        if (angle > 0.52f) {
            return SegmentState.TURNING;
        }
        float value = index < pressures.length ? pressures[index] : 0.0f;
        return value < 0.3f ? SegmentState.SLOW : SegmentState.STRAIGHT;
    }

    /** Mean of the values within 5 slots of index (inclusive); 0 for an empty array. */
    public static float localAverage(float[] values, int index) {
        if (values.length == 0) {
            return 0.0f;
        }
        int from = Math.max(0, index - 5);
        int to = Math.min(values.length - 1, index + 5);
        if (from > to) {
            return 0.0f;
        }
        float sum = 0.0f;
        for (int i = from; i <= to; i++) {
            sum += values[i];
        }
        return sum / (to - from + 1);
    }

    /** Mean of the values within 4 slots of index, leaving index itself out; 0 when there are none. */
    public static float localSpacing(float[] spacings, int index) {
        int from = Math.max(0, index - 4);
        int to = Math.min(spacings.length - 1, index + 4);
        float sum = 0.0f;
        int count = 0;
        for (int i = from; i <= to; i++) {
            if (i != index) {
                sum += spacings[i];
                count++;
            }
        }
        return count == 0 ? 0.0f : sum / count;
    }

    /**
     * The slow run start..end as a span: its centre and the key nearest it. Null when the run lies
     * outside the path or no key centre is within 58 px of the centre.
     */
    public static SlowSpan findSlowSpan(List<TouchSample> touchPath, int start, int end, Map<Character, PointF> keyPositions) {
        int last = Math.min(end, touchPath.size() - 1);
        if (start < 0 || start > last) {
            return null;
        }
        float sumX = 0.0f;
        float sumY = 0.0f;
        for (int i = start; i <= last; i++) {
            sumX += touchPath.get(i).x;
            sumY += touchPath.get(i).y;
        }
        int count = last - start + 1;
        TouchSample center = new TouchSample(sumX / count, sumY / count, touchPath.get(start).time, 0.0f, 0.0f);
        Pair<Character, Float> nearest = nearestKey(center, keyPositions);
        if (nearest.getFirst() == null || nearest.getSecond() > 58.0f) {
            return null;
        }
        return new SlowSpan(start, last, new PointF(center.x, center.y), nearest.getFirst(), nearest.getSecond());
    }

    /**
     * How clearly the path dwells on key around sample anchorIdx: 1.2 inside a slow span at the
     * key, 1.1 at a sharp turn next to the key, otherwise 1.0. Compared without case.
     */
    public static float keyAlignmentFactor(char key, int anchorIdx, LayoutInfo layout) {
        if (anchorIdx < 0) {
            return 1.0f;
        }
        char wanted = Character.toLowerCase(key);
        for (SlowSpan span : layout.slowSpans) {
            if (span.key != null && Character.toLowerCase(span.key) == wanted && anchorIdx >= span.start - 2 && anchorIdx <= span.end + 2) {
                return 1.2f;
            }
        }
        for (PathPoint point : layout.pathPoints) {
            if (point.isTurn && point.nearestKey != null && Character.toLowerCase(point.nearestKey) == wanted && Math.abs(point.index - anchorIdx) <= 3) {
                return 1.1f;
            }
        }
        return 1.0f;
    }

    /**
     * Evidence that the path came back to a key between two matched samples: 0 when it never left
     * the key (more than 58 px away) and came back (within 45 px), else up to 0.3 growing with how
     * far it went.
     */
    public static float revisitFactor(List<TouchSample> touches, PointF keyPoint, int fromIndex, int toIndex) {
        int from = Math.max(0, Math.min(fromIndex, toIndex));
        int to = Math.min(touches.size() - 1, Math.max(fromIndex, toIndex));
        if (from >= to) {
            return 0.0f;
        }
        float farthest = 0.0f;
        boolean left = false;
        boolean returned = false;
        for (int i = from; i <= to; i++) {
            TouchSample sample = touches.get(i);
            float dx = sample.x - keyPoint.x;
            float dy = sample.y - keyPoint.y;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            if (distance > farthest) {
                farthest = distance;
            }
            if (distance > 58.0f) {
                left = true;
            } else if (left && distance < 45.0f) {
                returned = true;
            }
        }
        if (!left || !returned) {
            return 0.0f;
        }
        return Math.min(0.3f, (farthest - 58.0f) / 200.0f + 0.1f);
    }

    /**
     * Agreement of the path's direction between consecutive matched samples with the direction
     * between the word's keys, mapped to [0, 1] (mean cosine); 0.5 when nothing can be compared.
     */
    public static float pathConsistency(String word, List<TouchSample> touches, Map<Character, PointF> keys, List<Integer> matchedIndices) {
        int pairs = Math.min(word.length(), matchedIndices.size()) - 1;
        float total = 0.0f;
        int compared = 0;
        for (int i = 0; i < pairs; i++) {
            PointF fromKey = keys.get(Character.toLowerCase(word.charAt(i)));
            PointF toKey = keys.get(Character.toLowerCase(word.charAt(i + 1)));
            int fromIndex = matchedIndices.get(i);
            int toIndex = matchedIndices.get(i + 1);
            if (fromKey == null || toKey == null || fromIndex < 0 || toIndex < 0 || fromIndex >= touches.size() || toIndex >= touches.size()) {
                continue;
            }
            float keyDx = toKey.x - fromKey.x;
            float keyDy = toKey.y - fromKey.y;
            float pathDx = touches.get(toIndex).x - touches.get(fromIndex).x;
            float pathDy = touches.get(toIndex).y - touches.get(fromIndex).y;
            float keyLength = (float) Math.sqrt(keyDx * keyDx + keyDy * keyDy);
            float pathLength = (float) Math.sqrt(pathDx * pathDx + pathDy * pathDy);
            // Repeated keys and standing fingers have no direction to compare.
            if (keyLength < 1.0f || pathLength < 1.0f) {
                continue;
            }
            total += (keyDx * pathDx + keyDy * pathDy) / (keyLength * pathLength);
            compared++;
        }
        if (compared == 0) {
            return 0.5f;
        }
        return (total / compared + 1.0f) / 2.0f;
    }
}
