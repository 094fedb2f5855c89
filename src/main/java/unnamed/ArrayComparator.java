package unnamed;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Merged comparators of KeyboardGeometry. Kinds 12, 13 and 14 order (key, distance) pairs by
 * distance, nearest first.
 */
public final class ArrayComparator implements Comparator {
    public final int kind;

    public ArrayComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Every kind compares the distances; the kind only tells the call sites apart.
        float first = ((Number) ((Pair) a).getSecond()).floatValue();
        float second = ((Number) ((Pair) b).getSecond()).floatValue();
        // Float.compare orders NaN after all numbers and -0.0 before 0.0; ascending order puts the
        // nearest key first.
        return Float.compare(first, second);
    }
}
