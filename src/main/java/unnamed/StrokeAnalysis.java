package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Everything the scorer needs about one swipe stroke (KeyboardGeometry.analyzeStroke): samples,
 * path length, keys inside the padded bounds (reachable), the shape analysis, start and end
 * candidates, keys the path crossed (touched), keys crossed fast with no turn (penalized), the
 * expected word length, keys of the top and bottom rows (relaxed), the shape/frequency weight
 * split and the stroke size.
 */
public final class StrokeAnalysis {
    /**
     * The fields are final, but the collections are the caller's own and stay mutable through
     * them.
     */
    public final List<TouchSample> samples;
    public final float pathLength;
    public final Set<Character> reachableLetters;
    public final LayoutInfo layout;
    public final KeyCandidates startCandidates;
    public final EndAnchor endCandidates;
    public final Set<Character> touchedLetters;
    public final Set<Character> penalizedLetters;
    public final int expectedLength;
    public final Set<Character> relaxedLetters;
    /**
     * The two weights split the score between path shape and word frequency.
     */
    public final float shapeWeight;
    public final float frequencyWeight;
    public final int pointCount;

    /**
     * Raw parameter types: element types are not checked here, so a wrong element type surfaces
     * only where a field is read. The lists and sets are kept as passed.
     */
    public StrokeAnalysis(List samples, float pathLength, Set reachableLetters, LayoutInfo layout, KeyCandidates startCandidates, EndAnchor endCandidates, Set touchedLetters, Set penalizedLetters, int expectedLength, Set relaxedLetters, float shapeWeight, float frequencyWeight, int pointCount) {
        this.samples = samples;
        this.pathLength = pathLength;
        this.reachableLetters = reachableLetters;
        this.layout = layout;
        this.startCandidates = startCandidates;
        this.endCandidates = endCandidates;
        this.touchedLetters = touchedLetters;
        this.penalizedLetters = penalizedLetters;
        this.expectedLength = expectedLength;
        this.relaxedLetters = relaxedLetters;
        this.shapeWeight = shapeWeight;
        this.frequencyWeight = frequencyWeight;
        this.pointCount = pointCount;
    }
}
