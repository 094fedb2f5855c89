/*
 * Carries one word's swipe score as a set of final values. The constructor stores each argument
 * without checking it, so ranges such as cost's hold only as far as the scorer keeps them.
 * toString gives a short form for logs.
 */
package unnamed;

import java.util.List;

/**
 * Result of scoring one word against a swipe (CandidateScorer.scoreCandidate): cost in [0, 1]
 * (lower is better), the shape and frequency scores, the total and the factors it was built from.
 */
public final class MatchResult {
    public final String word;
    public final float cost;
    public final float shapeScore;
    public final float frequencyScore;
    public final float total;
    public final float coverage;
    public final boolean hasRelaxedLetters;
    public final float maxAlignment;
    /**
     * Kept as passed, without a copy, so a caller that later changes the list changes this result
     * too.
     */
    public final List<Integer> matchedIndices;
    public final boolean allClosePairs;
    public final float lengthFactor;
    public final float uniqueLetterFactor;
    public final float orderFactor;
    public final float cornerFactor;
    public final float overlapFactor;
    public final float linearity;

    /**
     * matchedIndices arrives as a raw List, so an element that is not an Integer shows up only
     * when it is read.
     */
    public MatchResult(String word, float cost, float shapeScore, float frequencyScore, float total, float coverage, boolean hasRelaxedLetters, float maxAlignment, List matchedIndices, boolean allClosePairs, float lengthFactor, float uniqueLetterFactor, float orderFactor, float cornerFactor, float overlapFactor, float linearity) {
        this.word = word;
        this.cost = cost;
        this.shapeScore = shapeScore;
        this.frequencyScore = frequencyScore;
        this.total = total;
        this.coverage = coverage;
        this.hasRelaxedLetters = hasRelaxedLetters;
        this.maxAlignment = maxAlignment;
        this.matchedIndices = matchedIndices;
        this.allClosePairs = allClosePairs;
        this.lengthFactor = lengthFactor;
        this.uniqueLetterFactor = uniqueLetterFactor;
        this.orderFactor = orderFactor;
        this.cornerFactor = cornerFactor;
        this.overlapFactor = overlapFactor;
        this.linearity = linearity;
    }

    @Override
    public String toString() {
        // Prints only the word, cost and total; the scores and factors stay out of the text.
        return "MatchResult(word=" + word + ", cost=" + cost + ", total=" + total + ")";
    }
}
