/*
 * Scores one dictionary word against a preanalysed swipe stroke and returns a MatchResult whose
 * cost is one minus a clamped product of weighted shape and frequency scores and many
 * multiplicative factors, or null when the word is ruled out. The static helpers each turn one
 * aspect of word and analysis into such a factor, and scoreCandidate combines them with factors it
 * computes itself. scoreCandidate first rejects words with too little letter overlap or too many
 * extra stroke segments. It then matches each letter to one stroke sample in order and builds a
 * path score from the per-letter closeness costs. The instance fields and model.coveredFlags are
 * scratch state rewritten by every call, so calls on one instance must not overlap; the result
 * receives its own copy of the matched indices.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Scores a dictionary candidate against an analysed swipe stroke.
 */
public final class CandidateScorer {

    /**
     * Only used to borrow its coveredFlags array as scratch space for the coverage step.
     */
    public final KeyboardModel model;
    /**
     * Sample index chosen for each letter of the current word, in letter order, so entry k belongs
     * to letter k; it is cleared before the per-letter matching and read by the later steps and by
     * linearityFactor.
     */
    public final ArrayList<Integer> matchedIndices;
    /**
     * Letter and per-letter cost for the first 20 letters only; longer words still add every cost
     * to the running sum, but the spread, weak-letter and strong-letter checks see only these 20
     * entries.
     */
    public final char[] typedChars;
    public final float[] charCosts;
    /**
     * Number of valid entries in typedChars and charCosts, reset together with matchedIndices.
     */
    public int filledCount;

    // Scratch buffers, allocated once instead of per scoreCandidate call
    public final HashSet<Character> uniqueChars;
    /**
     * weights[0] receives the weight of the shape score and weights[1] that of the frequency
     * score; step 5 writes both on every path before they are read, and uniqueChars is likewise
     * cleared before it collects the word's lowercase letters.
     */
    public final float[] weights;

    // --- Score constants ---
    private static final float SHORT_WORD_REPEATED_LETTER_PENALTY_3 = 0.35f;
    /**
     * With the 0.35 factor above, these are what shortWordFactor returns as the stroke-to-key-path
     * ratio rises through the bands below 0.2, below 0.35 and below 0.5.
     */
    private static final float SHORT_WORD_REPEATED_LETTER_PENALTY_2 = 0.6f;
    private static final float SHORT_WORD_REPEATED_LETTER_PENALTY_1 = 0.85f;

    /**
     * Factors adjacentKeyCost returns when the letter is one of the start candidate keys: 1.15 for
     * the second candidate when the candidates are marked confident, 1.1 otherwise.
     */
    private static final float ADJACENT_KEY_MAX_COST_FACTOR = 1.1f;
    private static final float ADJACENT_KEY_SIMILAR_HEIGHT_MAX_COST_FACTOR = 1.15f;

    /**
     * Ratio of stroke length to key-path length at or above which shortWordFactor applies no
     * penalty.
     */
    private static final float SHORT_WORD_EXCLUDED_HORIZONTAL_PIXELS_RATIO = 0.5f;

    // --- Thresholds / tuning constants ---
    private static final float LETTER_SCORE_GOOD = 0.5f;
    /**
     * Used both as thresholds and as results: 0.25 is the overlap fraction needed for the 0.65
     * letter score, 0.15 the lowest fraction long words may have, 0.5 the score those and very
     * frequent words get, and 0.15 also the per-letter cost below which a letter counts as very
     * weak.
     */
    private static final float LETTER_SCORE_PARTIAL = 0.25f;
    private static final float LETTER_SCORE_SLIGHT = 0.15f;

    /**
     * The per-letter sample search stops at the first improving sample whose weighted squared
     * distance to the key is under 100 and whose index is at most one away from the expected
     * index.
     */
    private static final float CLOSE_TOUCH_DISTANCE = 100f;
    private static final float KEY_CENTER_THRESHOLD = 2f;
    /**
     * Key height assumed when keySizes has no entry for a letter; it sets the width of the
     * closeness Gaussian.
     */
    private static final float MIN_KEY_HEIGHT = 45f;

    /**
     * Spread bonus: when the mean recorded cost is at least 0.55 and more than half the costs lie
     * in [0.35, 0.75], the path score is multiplied by 1.1.
     */
    private static final float SPREAD_THRESHOLD1 = 0.35f;
    private static final float SPREAD_THRESHOLD2 = 0.75f;
    private static final float SPREAD_LOW = 0.55f;
    private static final float SPREAD_HIGH = 1.1f;

    /**
     * Cost added per sample index between a candidate sample and the index expected from the
     * letter's position in the word; the larger value, used for words whose keys all lie close
     * together, ties matches more firmly to that expected index.
     */
    private static final float CENTER_PRIORITY_FAST = 200f;
    private static final float CENTER_PRIORITY_SLOW = 150f;

    /**
     * The first letter is searched among the first 30 percent of samples, at least 3 and at most
     * all of them; with 40 samples that is indices 0 to 11.
     */
    private static final int FIRST_LAST_RANGE_MIN = 3;
    private static final double FIRST_LAST_RANGE_FRAC = 0.3;

    /**
     * Average linearity error bands mapping to factors 0.5 above 0.14, 0.72 above 0.08 and 0.88
     * above 0.05.
     */
    private static final float CONTRADICTORY_LINEARITY_HIGH_THRESHOLD = 0.14f;
    private static final float CONTRADICTORY_LINEARITY_MEDIUM_THRESHOLD = 0.08f;
    private static final float CONTRADICTORY_LINEARITY_LOW_THRESHOLD = 0.05f;

    // Constructor
    public CandidateScorer(KeyboardModel model) {
        // The capacity 20 matches the fixed arrays, which bound how many letter costs are recorded
        // per word.
        this.model = model;
        this.matchedIndices = new ArrayList<>(20);
        this.typedChars = new char[20];
        this.charCosts = new float[20];
        this.uniqueChars = new HashSet<>(10);
        this.weights = new float[2];
    }

    // --- Pure static helpers (no layout/model needed) ---

    /**
     * Returns a penalty factor that shrinks with the number of distinct letters of
     * the word that belong to the analysis' penalized letter set.
     */
    public static float letterOverlapFactor(String word, StrokeAnalysis analysis) {
        // Without penalized letters no word can be penalized, so the factor is neutral.
        Set<Character> uncommon = analysis.penalizedLetters;
        if (uncommon.isEmpty())
            return 1.0f;

        // filteredLetters is the reachable set minus every penalized letter, keeping the reachable
        // order.
        Set<Character> coreLetters = analysis.reachableLetters;
        Set<Character> filteredLetters;
        if (uncommon.isEmpty()) {
            filteredLetters = CollectionUtils.toSet(coreLetters);
        } else {
            LinkedHashSet<Character> remaining = new LinkedHashSet<>();
            for (Character c : coreLetters) {
                if (!uncommon.contains(c))
                    remaining.add(c);
            }
            filteredLetters = remaining;
        }

        // seen makes each distinct letter count once regardless of case, so "Aardvark" is checked
        // for a, r, d, v and k only.
        HashSet<Character> seen = new HashSet<>(word.length());
        int rareOverlapCount = 0;

        for (int i = 0, n = word.length(); i < n; i++) {
            char lower = Character.toLowerCase(word.charAt(i));
            boolean isNewLetter = seen.add(lower);
            if (!isNewLetter)
                continue;

            // A letter counts when it is penalized and absent from filteredLetters, which holds no
            // penalized letters.
            if (uncommon.contains(lower) && !filteredLetters.contains(lower))
                rareOverlapCount++;
        }

        // Example: penalized letters {q, z} and the word "quiz" give two distinct penalized
        // letters and 0.73; three or more all give 0.55.
        return switch (rareOverlapCount) {
            case 0 -> 1.0f;
            case 1 -> 0.88f;
            case 2 -> 0.73f;
            default -> 0.55f;
        };
    }

    /**
     * Measures how far the matched sample indices deviate from an even spread
     * over the samples, as a fraction of the sample span.
     *
     * <p>
     * A high average error means the letters were not matched roughly in step
     * with the progress along the stroke, and the word is penalized.
     */
    public static float linearityFactor(ArrayList<Integer> indices, int wordLength, int bestKeysSize) {
        // Words under four letters, a matching that stopped before the last letter, and strokes
        // with fewer than two samples return a neutral factor, which also keeps segmentsMax and
        // offsetsMax at least 3 and 1.
        if (wordLength < 4 || indices.size() < wordLength || bestKeysSize < 2)
            return 1.0f;

        float segmentsMax = (float) (wordLength - 1), offsetsMax = (float) (bestKeysSize - 1);
        float contradictoryLinearity = 0.0f;

        for (int i = 0; i < wordLength; i++) {
            // baseline is where letter i would fall if letters were spread evenly from sample 0 to
            // the last sample; each error is the distance from it as a fraction of that span.
            float baseline = (float) i / segmentsMax * offsetsMax;
            contradictoryLinearity += Math.abs(((Integer) indices.get(i)).floatValue() - baseline) / offsetsMax;
        }

        // Example: 4 letters over 31 samples give baselines 0, 10, 20, 30; indices 0, 20, 20, 30
        // give errors 0, 1/3, 0, 0, an average of 0.083, above 0.08 but not 0.14, so 0.72.
        float avgError = contradictoryLinearity / (float) wordLength;
        if (avgError > CONTRADICTORY_LINEARITY_HIGH_THRESHOLD)
            return 0.5f;
        if (avgError > CONTRADICTORY_LINEARITY_MEDIUM_THRESHOLD)
            return 0.72f;
        if (avgError > CONTRADICTORY_LINEARITY_LOW_THRESHOLD)
            return 0.88f;
        return 1.0f;
    }

    /**
     * Penalizes words of four or more letters whose key-to-key path is much longer
     * than the drawn stroke.
     */
    public static float shortWordFactor(float strokeLength, float keyPathLength, int wordLength, boolean isTouch) {
        // Words under four letters and calls flagged as touches are never penalized;
        // scoreCandidate passes its all-keys-close flag here.
        if (wordLength < 4 || isTouch)
            return 1.0f;
        // A key path under 100 units is too short for the ratio to be judged.
        if (keyPathLength < 100.0f)
            return 1.0f;
        // Example: a stroke of 100 over a key path of 400 gives 0.25, which falls in the band
        // below 0.35 and returns 0.6.
        float ratio = strokeLength / keyPathLength;
        if (ratio >= SHORT_WORD_EXCLUDED_HORIZONTAL_PIXELS_RATIO)
            return 1.0f;
        if (ratio < 0.2f)
            return SHORT_WORD_REPEATED_LETTER_PENALTY_3;
        if (ratio < 0.35f)
            return SHORT_WORD_REPEATED_LETTER_PENALTY_2;
        return SHORT_WORD_REPEATED_LETTER_PENALTY_1;
    }

    /**
     * Returns a factor for how well a character matches the candidate keys near
     * the start of the stroke: a small bonus for a candidate key, otherwise a
     * penalty growing with its distance relative to the nearest key.
     */
    public static float adjacentKeyCost(char ch, KeyCandidates keyCandidates) {
        // nearest, second and optionally third are the candidate keys near the stroke's start;
        // distances maps keys to their distance from it, and confident selects the steeper penalty
        // curve.
        Character best = keyCandidates.nearest;
        boolean useBigram = keyCandidates.confident;
        Character cc2 = keyCandidates.second;
        LinkedHashMap<Character, Float> bigramsMap = keyCandidates.distances;

        // third only counts when useThird is set; ch is compared with the boxed candidates by
        // value after unboxing.
        boolean isAnchor = (best != null && ch == best) ||
                (cc2 != null && ch == cc2) ||
                (keyCandidates.useThird && keyCandidates.third != null && ch == keyCandidates.third);

        if (isAnchor) {
            if (cc2 != null && ch == cc2 && useBigram) {
                return ADJACENT_KEY_SIMILAR_HEIGHT_MAX_COST_FACTOR;
            }
            return ADJACENT_KEY_MAX_COST_FACTOR;
        }

        // Both branches compare ch's distance with the nearest key's, flooring the latter at 1 and
        // capping the ratio at 3, so a letter missing from the map gets the lowest factor; a
        // letter closer than the nearest key yields a ratio below 1 and a factor above 1.
        if (useBigram) {
            Float foundDistance = bigramsMap.get(ch);
            float incorrectBigramDistance = foundDistance != null ? foundDistance : Float.MAX_VALUE;
            Float bestDistance = bigramsMap.get(best);
            float correctBigramDistance = bestDistance != null ? bestDistance : 1.0f;
            if (correctBigramDistance < 1.0f)
                correctBigramDistance = 1.0f;

            float ratio = incorrectBigramDistance / correctBigramDistance;
            if (ratio > 3.0f)
                ratio = 3.0f;

            // Confident curve: ratio 3 gives penalty 0.5 and factor 1/2 = 0.5; ratio 2 gives
            // 1/1.5, about 0.67.
            float penalty = (ratio - 1.0f) * 0.25f;
            return 1.0f / (penalty * 2.0f + 1.0f);

        } else {
            Float foundDistance = bigramsMap.get(ch);
            float incorrectDistance = foundDistance != null ? foundDistance : Float.MAX_VALUE;
            Float bestDistance = bigramsMap.get(best);
            float correctDistance = bestDistance != null ? bestDistance : 1.0f;
            if (correctDistance < 1.0f)
                correctDistance = 1.0f;

            float ratio = incorrectDistance / correctDistance;
            if (ratio > 3.0f)
                ratio = 3.0f;

            // Gentler curve: ratio 3 gives 1/1.6 = 0.625; ratio 2 gives 1/1.3, about 0.77.
            float penalty = (ratio - 1.0f);
            return 1.0f / (penalty * 0.3f + 1.0f);
        }
    }

    // --- Instance method ---

    /**
     * Scores a candidate against the stroke analysis.
     *
     * @return a MatchResult if the word is a plausible match, null otherwise.
     */
    public final MatchResult scoreCandidate(
            WordCandidate wc,
            StrokeAnalysis analysis,
            Map<Character, PointF> keys,
            Map<Character, KeySize> keySizes,
            Map<Character, AdjacentKeys> secondaryKeys,
            long maxWordFrequency) {

        // pathLen is the stroke length compared with distances between key centres, while
        // pathLength, despite its name, is the number of stroke points and is used as a sample
        // count below.
        float pathLen = analysis.pathLength;
        LayoutInfo lay = analysis.layout;
        int pathLength = analysis.pointCount;
        List<TouchSample> touches = analysis.samples;

        // 1. Letter overlap — early exit if too many typed letters are missing
        String word = wc.word;
        // Counts every letter occurrence, repeats included, whose lowercase form was touched; with
        // touched letters {h, e, l}, "hello" scores 4 of 5, a fraction of 0.8 and a letter score
        // of 1.0.
        int lettersFoundCnt = 0;
        for (int i = 0, n = word.length(); i < n; i++) {
            if (analysis.touchedLetters.contains(Character.toLowerCase(word.charAt(i))))
                lettersFoundCnt++;
        }
        float letterOverlapFraction = (float) lettersFoundCnt / word.length();

        // For words up to six letters minLetterRatio equals the 0.25 threshold, so only longer
        // words can reach the 0.5 score through an overlap between 0.15 and 0.25.
        float minLetterRatio = word.length() > 6 ? LETTER_SCORE_SLIGHT : LETTER_SCORE_PARTIAL;
        float letterScore = 0.0f;
        if (letterOverlapFraction >= 0.6f)
            letterScore = 1.0f;
        else if (letterOverlapFraction >= 0.4f)
            letterScore = 0.85f;
        else if (letterOverlapFraction >= LETTER_SCORE_PARTIAL)
            letterScore = 0.65f;
        else if (letterOverlapFraction >= minLetterRatio)
            letterScore = LETTER_SCORE_GOOD;

        // Very frequent words are kept even with a poor overlap
        if (letterScore == 0.0f && wc.rawFrequency > 5_000_000L)
            letterScore = LETTER_SCORE_GOOD;
        // letterScore also multiplies the final total, so the chosen band scales the result as
        // well as gating it.
        if (letterScore == 0.0f)
            return null;

        // 1.5. A long stroke with many more letter segments than the word has
        // letters cannot be a word of up to seven letters.
        LengthStats cornerStats = lay.cornerStats;
        // Example: with over 100 points and six corners, an estimate of 11 letters against a
        // 6-letter word gives 5 extra and rejects it; longer words are only scaled by cornerFactor
        // later.
        if (pathLength > 100 && cornerStats.cornerCount >= 6 && word.length() <= 7
                && cornerStats.estimatedLetterCount - word.length() >= 5)
            return null;

        // Short words whose keys all lie within 120 px of each other
        boolean allClosePairs = false;
        // Words up to four letters are checked pairwise; 14400 is 120 squared, so one pair beyond
        // 120 units or one letter without a key clears the flag. Repeated letters compare a key
        // with itself at distance 0. The flag halves key heights, raises the centre priority,
        // fixes the weights and changes the revisit allowance below.
        if (word.length() <= 4) {
            allClosePairs = true;
            outer:
            for (int i = 0; i < word.length(); i++) {
                PointF kp1 = keys.get(Character.toLowerCase(word.charAt(i)));
                if (kp1 == null) {
                    allClosePairs = false;
                    break;
                }
                for (int j = i + 1; j < word.length(); j++) {
                    PointF kp2 = keys.get(Character.toLowerCase(word.charAt(j)));
                    if (kp2 == null) {
                        allClosePairs = false;
                        break outer;
                    }
                    float dx = kp1.x - kp2.x;
                    float dy = kp1.y - kp2.y;
                    float distSq = (dx * dx) + (dy * dy);
                    if (distSq > 14400.0f) {
                        allClosePairs = false;
                        break outer;
                    }
                }
            }
        }

        // 2. Stroke density relative to the word length
        float touchDensity = pathLength / (float) word.length();
        float expectedDensity = word.length() <= 3 ? 6.0f : 4.0f;
        float densityRatio = touchDensity / expectedDensity;
        // Strokes of at most 100 points count as touch-like and get the spacing-drop boost per
        // letter.
        boolean isTouchLike = (pathLength <= 100);

        // 3. Best path: find the closest stroke sample for each letter in sequence
        float bestFactor = 0.0f;

        // With no samples no letter is matched, bestFactor stays 0 and the shape score is 0.
        if (!touches.isEmpty()) {
            // Reset before matching so that matchedIndices.get(k) is letter k's sample for every
            // earlier letter k; the revisit check relies on that.
            this.matchedIndices.clear();
            this.filledCount = 0;
            float costSum = 0.0f;
            boolean allKeysFound = true;

            for (int j = 0, n = word.length(); j < n; j++) {
                char letter = word.charAt(j);
                char key = Character.toLowerCase(letter);

                PointF keyPointF = keys.get(key);
                // A letter without a key stops the matching; allKeysFound then keeps bestFactor at
                // 0, while the indices found so far still feed coverage, order, consistency and
                // alignment.
                if (keyPointF == null) {
                    allKeysFound = false;
                    break;
                }

                boolean isFirstCharacter = (j == 0), isLastCharacter = (j == word.length() - 1);

                int windowLen;

                KeySize ks = keySizes.get(key);
                float heightSize = (ks != null) ? ks.height : MIN_KEY_HEIGHT;

                // Halving the height for close-key words quarters gaussianWidth, so the same
                // distance scores much lower.
                if (allClosePairs)
                    heightSize *= 0.5f;

                // First and last letters are searched only near the stroke's ends
                if (isFirstCharacter) {
                    int rangeN = (int) (touches.size() * FIRST_LAST_RANGE_FRAC);
                    windowLen = Math.min(rangeN < FIRST_LAST_RANGE_MIN ? FIRST_LAST_RANGE_MIN : rangeN,
                            touches.size());
                } else if (isLastCharacter) {
                    // For the last letter windowLen works out to the last min(3, n) samples: with
                    // 40 samples rangeN is 12, below 37, so the window is indices 37 to 39.
                    int rangeN = (int) (touches.size() * FIRST_LAST_RANGE_FRAC);
                    windowLen = touches.size() - (rangeN < touches.size() - 3 ? touches.size() - 3 : rangeN);
                } else {
                    windowLen = touches.size();
                }

                // Letters other than the first and last search all samples; the expected-index
                // term keeps them near their proportional position.
                int windowFirstIdx = isLastCharacter ? touches.size() - windowLen : 0;
                int windowSecondIdx = isFirstCharacter ? windowLen : touches.size();

                // Example: letter 2 of a 5-letter word sits at 0.5, so with 41 samples the
                // expected index is 20; a one-letter word uses 0.5.
                float distanceCenter = word.length() > 1 ? (float) j / (float) (word.length() - 1) : 0.5f;

                int adjacentToCenterIdx = (int) (distanceCenter * (float) (touches.size() - 1));

                float incorrectDistanceCenter = allClosePairs ? CENTER_PRIORITY_FAST : CENTER_PRIORITY_SLOW;
                // Relaxed letters have vertical offsets scaled by 0.85, so they tolerate more
                // vertical miss; vertical offsets otherwise weigh 1.28 times the horizontal ones.
                float heightFraction = analysis.relaxedLetters.contains((char) key) ? 0.85f : 1.0f;

                int windowLength = windowSecondIdx - windowFirstIdx;

                float leftKeySpacing = 0.0f, rightKeySpacing = 0.0f, pressureScore = 0.0f,
                        anchorDistance = Float.MAX_VALUE, distance = Float.MAX_VALUE;
                int anchorIdx = -1;
                // Each sample costs dx² + 1.28·dy² plus the index distance times the centre
                // priority; dx 10 and dy 5 give 132, and 4 indices off at 150 add 600. The strict
                // comparison keeps the earliest sample on ties, and distance keeps only the
                // geometric part for the Gaussian.
                for (int anchorIter = 0; anchorIter < windowLength; anchorIter++) {
                    int idx = windowFirstIdx + anchorIter;
                    TouchSample t = touches.get(idx);
                    float rangeScore = keyPointF.x - t.x;
                    float py = (keyPointF.y - t.y) * heightFraction;
                    float anchorProgressFactor = (rangeScore * rangeScore) + (py * py * 1.28f);
                    float heightScore = Math.abs(idx - adjacentToCenterIdx);
                    float pressureAdjustedDistance = anchorProgressFactor
                            + (heightScore * incorrectDistanceCenter);

                    if (pressureAdjustedDistance < anchorDistance) {
                        // Despite their names, rightKeySpacing holds the matched sample's speed
                        // and leftKeySpacing and pressureScore its x and y; they feed the speed
                        // factor and the neighbour-key check.
                        rightKeySpacing = t.speed;
                        leftKeySpacing = t.x;
                        pressureScore = t.y;
                        anchorIdx = idx;
                        distance = anchorProgressFactor;
                        anchorDistance = pressureAdjustedDistance;
                        if (distance < CLOSE_TOUCH_DISTANCE
                                && heightScore < KEY_CENTER_THRESHOLD) {
                            break;
                        }
                    }
                }

                // The first letter may instead match the start candidates' position, with unscaled
                // vertical offset and no index term; if closer it becomes index 0 and supplies the
                // coordinates, while the speed stays that of the best sample.
                if (isFirstCharacter) {
                    PointF anchorPosition = analysis.startCandidates.position;
                    if (anchorPosition != null) {
                        float rangeScore = keyPointF.x - anchorPosition.x;
                        float py = keyPointF.y - anchorPosition.y;
                        float anchorProgressFactor = (rangeScore * rangeScore)
                                + (py * py * 1.28f);
                        if (anchorProgressFactor < distance) {
                            anchorIdx = 0;
                            distance = anchorProgressFactor;
                            leftKeySpacing = anchorPosition.x;
                            pressureScore = anchorPosition.y;
                        }
                    }
                }

                // A nearby snap point of the path may lie closer to the key
                int localMaxIdx = Math.max(2, touches.size() / 22);
                List<PathPoint> paths = lay.pathPoints;
                PointF peakPoint = null;
                for (PathPoint lt : paths) {
                    if (lt.snapPoint != null && Math.abs(anchorIdx - lt.index) <= localMaxIdx) {
                        peakPoint = lt.snapPoint;
                        break;
                    }
                }

                if (peakPoint != null) {
                    float rangeScore = keyPointF.x - peakPoint.x;
                    float py = keyPointF.y - peakPoint.y;
                    float anchorProgressFactor = (rangeScore * rangeScore) + (py * py * 1.28f);
                    if (anchorProgressFactor < distance)
                        distance = anchorProgressFactor;
                }

                // End letters use 0.8; middle letters use 0.88 near a turn within max(5, n/10)
                // indices and otherwise 1.2, or 1.4 for words over six letters, widening the
                // Gaussian where no turn marks the letter.
                float scaleFactor = 0.8F;
                int totalSamples = word.length();
                int touchCount = touches.size();

                if (j != 0 && j != totalSamples - 1) {
                    int centerRadius = Math.max(5, touchCount / 10);
                    boolean isPeak = false;
                    for (PathPoint p : paths) {
                        if (p.isTurn && Math.abs(anchorIdx - p.index) < centerRadius) {
                            isPeak = true;
                            break;
                        }
                    }

                    if (isPeak) {
                        scaleFactor = 0.88F;
                    } else {
                        scaleFactor = totalSamples > 6 ? 1.4F : 1.2F;
                    }
                }

                // Gaussian closeness of the key to its matched sample
                float keyFragmentFactor = heightSize * scaleFactor;
                float gaussianWidth = keyFragmentFactor * 2.0F * keyFragmentFactor;
                float exclusionRadiusStep = keyFragmentFactor * 2.5F;

                float neighborScore;
                if (distance > exclusionRadiusStep * exclusionRadiusStep) {
                    neighborScore = 0.0F;
                } else {
                    neighborScore = (float) Math.exp(-distance / gaussianWidth);
                }

                // Weak matches may still be credited through a neighbouring key
                if (neighborScore < 0.45F) {
                    // Neighbour credit applies only when the direct score is below 0.45 and can
                    // only raise it.
                    AdjacentKeys ccData = secondaryKeys.get(key);
                    if (ccData != null) {
                        final float ccMaxWidth = (float) Math.sqrt(14_400.0);
                        float secondaryKeysScore = 0.0F;

                        for (int k1 = 0; k1 < ccData.neighbors.length; k1++) {
                            char partner = ccData.neighbors[k1];
                            float crossWeight = ccData.distances[k1];
                            PointF partnerPoint = keys.get(partner);
                            if (partnerPoint != null) {
                                float deltaX = leftKeySpacing - partnerPoint.x;
                                float deltaY = pressureScore - partnerPoint.y;
                                float crossDist = deltaX * deltaX + deltaY * deltaY;
                                // Each neighbour scores (1 - its distance/120) times the Gaussian
                                // of the matched point's distance to the neighbour key, times
                                // 0.65; a neighbour 60 units away that the matched point hits
                                // exactly gives 0.325.
                                float candidate = (1.0F - crossWeight / ccMaxWidth)
                                        * (float) Math.exp(-crossDist / gaussianWidth) * 0.65F;
                                if (candidate > secondaryKeysScore) {
                                    secondaryKeysScore = candidate;
                                }
                            }
                        }

                        secondaryKeysScore = Math.min(secondaryKeysScore, 0.7F);
                        neighborScore = Math.max(neighborScore, secondaryKeysScore);
                    }
                }

                // Slow samples, below 0.3, raise the score by 1.35 and fast ones, 0.8 and over,
                // lower it by 0.85, so a letter's cost can exceed 1 before the path score is
                // capped.
                float spacingFactor = (rightKeySpacing < 0.3f) ? 1.35f
                        : (rightKeySpacing < 0.8f) ? 1.0f : 0.85f;

                neighborScore = neighborScore * spacingFactor;
                // Corner snap bonus for keys at or near a sharp corner of the stroke
                int minCornDist = Math.max(8, touches.size() / 6);
                float cornerBonus = 1.0f;
                for (Corner corner : lay.cornerStats.corners) {
                    if (!corner.isSharp || Math.abs(anchorIdx - corner.index) > minCornDist)
                        continue;

                    boolean isMatch = corner.nearestKey != null && corner.nearestKey == key;
                    float dx = keyPointF.x - corner.position.x;
                    float dy = keyPointF.y - corner.position.y;
                    float distToCorner = (float) Math.sqrt(dx * dx + dy * dy);
                    float maxDist = corner.angle > 1.4f ? 65.0f : 50.0f;

                    if (isMatch || distToCorner < maxDist) {
                        float cappingFactor = corner.angle / 1.22f * 0.5f + 1.0f;
                        if (cappingFactor > 1.5f)
                            cappingFactor = 1.5f;
                        if (cappingFactor > cornerBonus)
                            cornerBonus = cappingFactor;
                    }
                }

                // Only when no corner applied: turn points anywhere on the stroke whose nearest
                // key is this key and lies under 50 units away give 1 + half of curvature/2.5
                // clamped to [0.5, 1], a bonus of 1.25 to 1.5.
                if (cornerBonus == 1.0f) {
                    for (PathPoint lt : lay.pathPoints) {
                        if (lt.isTurn && lt.nearestKey != null && lt.nearestKey == key && !(lt.keyDistance >= 50.0f)) {
                            float corCurveFactor = ClampUtils.clamp(lt.curvature / 2.5f, 0.5f, 1.0f);
                            float corCurveBonus = corCurveFactor * 0.5f + 1.0f;
                            if (corCurveBonus > cornerBonus)
                                cornerBonus = corCurveBonus;
                        }
                    }
                }
                float charCost = neighborScore * cornerBonus;
                // The alignment factor comes from the key, the matched index and the layout; the
                // same call later gives maxAlignment.
                float bonusFactor = KeyboardModel.keyAlignmentFactor(key, anchorIdx, lay);
                charCost *= bonusFactor;
                // Short strokes: boost samples where the spacing drops well below its
                // neighbourhood
                if (isTouchLike && lay.spacings.length > 0) {
                    // anchorIdx is clamped into the spacings array; a spacing under 0.7 of its
                    // local value boosts the letter by 1.25.
                    int slitherSpacingIndex = ClampUtils.clampInt(anchorIdx, 0, lay.spacings.length - 1);
                    float nearestSampleDistance = lay.spacings[slitherSpacingIndex];
                    float orginalSpacing = KeyboardModel.localSpacing(lay.spacings, slitherSpacingIndex);
                    boolean isPoorStroke = orginalSpacing > 0.0f
                            && (nearestSampleDistance / orginalSpacing) < 0.7f;
                    if (isPoorStroke) {
                        charCost *= 1.25f;
                    }
                }

                // Anchored keys that are not penalized get a minimum cost
                if (lay.anchoredKeys.containsKey(key) && !analysis.penalizedLetters.contains(key)) {
                    // Example: an anchored letter scoring 0.3 is raised to 0.65; one scoring 0.9
                    // keeps 0.9.
                    charCost = Math.max(charCost, 0.65f);
                }

                // Revisit bonus for doubled letters and letters that occurred earlier
                if (j > 0) {
                    // The double-letter test compares the raw characters, case included, while the
                    // earlier-occurrence search compares lowercase forms.
                    boolean isDouble = (word.charAt(j) == word.charAt(j - 1));
                    int originalPrev = -1;
                    if (!isDouble) {
                        for (int k = j - 1; k >= 0; k--) {
                            if (Character.toLowerCase(word.charAt(k)) == key) {
                                originalPrev = k;
                                break;
                            }
                        }
                    }

                    if (isDouble) {
                        // For a doubled letter the reference is the previous letter's matched
                        // sample, the last entry added; an empty list falls back to index 0.
                        Integer last = CollectionUtils.lastOrNull(matchedIndices);
                        int startRefIdx = last != null ? last : 0;
                        float intentionalFactor = KeyboardModel.revisitFactor(touches, keyPointF,
                                startRefIdx, anchorIdx);
                        charCost *= (intentionalFactor + 1.0f);
                    } else if (originalPrev >= 0) {
                        // Letter k's sample is matchedIndices.get(k) because one index is added
                        // per letter in order. Without a revisit signal, a repeat matched fewer
                        // than 3 samples from its earlier occurrence is cut to 0.4, as when the
                        // second a of "area" lands on the first a's sample.
                        int prevIndex = matchedIndices.get(originalPrev);
                        int rangeLen = Math.abs(anchorIdx - prevIndex);
                        float leftBiasFactor = KeyboardModel.revisitFactor(touches, keyPointF, prevIndex, anchorIdx);
                        charCost *= leftBiasFactor > 0.0f ? (leftBiasFactor + 1.0f)
                                : (rangeLen >= 3 ? 1.0f : 0.4f);
                    }
                }

                matchedIndices.add(anchorIdx);
                // Costs beyond the twentieth letter are not recorded but still count in costSum,
                // so averageCost covers every letter.
                if (filledCount < charCosts.length) {
                    typedChars[filledCount] = letter;
                    charCosts[filledCount] = charCost;
                    filledCount++;
                }

                costSum += charCost;
            }

            if (allKeysFound) {
                // Bonus when most letter costs sit in the middle range
                float adjFactor = 1.0f;
                // Example: costs 0.5, 0.6, 0.7 average 0.6 with all three in [0.35, 0.75], so
                // adjFactor is 1.1; fewer than three recorded letters never get it.
                if (filledCount >= 3) {
                    float minFactor = 0.0f;
                    int midFactor = 0;
                    for (int j = 0; j < filledCount; j++) {
                        float val = charCosts[j];
                        minFactor += val;
                        if (SPREAD_THRESHOLD1 <= val && val <= SPREAD_THRESHOLD2)
                            midFactor++;
                    }
                    float count = filledCount;
                    if (!(minFactor / count < SPREAD_LOW) && midFactor / count > 0.5f) {
                        adjFactor = SPREAD_HIGH;
                    }
                }

                // Backward steps in the matched indices; doubled letters expect a
                // small forward step instead
                int revisitCnt = 0;
                int matchedSize = matchedIndices.size();
                for (int j = 1; j < matchedSize; j++) {
                    int curr = matchedIndices.get(j);
                    int prev = matchedIndices.get(j - 1);
                    boolean double_letter = (j < word.length() && word.charAt(j) == word.charAt(j - 1));
                    int deltaIdx = curr - prev;

                    // Doubled letters count unless the step is 1 to 3 samples forward; other
                    // letters count only for a backward step. Indices 12 and 12 for "ll" count, as
                    // does 20 followed by 15.
                    if (double_letter ? (1 > deltaIdx || deltaIdx >= 4) : curr < prev) {
                        revisitCnt++;
                    }
                }

                // Words over four letters may step back once; for close-key words the cast
                // truncates 0.5 to 0, otherwise words under six letters add length minus
                // uniqueLetterCount, so "level" with uniqueLetterCount 3 may step back 3 times.
                int allowedForthEntriesCnt = word.length() > 4 ? 1 : 0;
                if (allClosePairs) {
                    allowedForthEntriesCnt = (int) (allowedForthEntriesCnt * 0.5f);
                } else {
                    allowedForthEntriesCnt += (word.length() - wc.uniqueLetterCount) * ((word.length() >= 6) ? 0 : 1);
                }

                // Each step back beyond the allowance costs more: one extra gives 0.92, two give
                // 0.8, more give 0.65.
                float backAndForthMultiplierBonus;
                if (revisitCnt <= allowedForthEntriesCnt)
                    backAndForthMultiplierBonus = 1.0f;
                else if (revisitCnt == allowedForthEntriesCnt + 1)
                    backAndForthMultiplierBonus = 0.92f;
                else if (revisitCnt == allowedForthEntriesCnt + 2)
                    backAndForthMultiplierBonus = 0.8f;
                else
                    backAndForthMultiplierBonus = 0.65f;

                float averageCost = costSum / word.length();

                // Penalty for letters with very low costs
                int backkeysizeDeviationBias = word.length();
                // Branches are tried in order, so any letter under 0.15 gives 0.4 before the
                // others: a 3-letter word with one cost of 0.2 gets 0.5, while two costs under 0.3
                // in a 4-letter word give 0.45.
                int highestClosenessToNewKeySize = filledCount;
                int redundantCharsCount = 0;
                int hitProxCnt = 0;
                for (int j = 0; j < highestClosenessToNewKeySize; j++) {
                    float cost = charCosts[j];
                    if (cost < LETTER_SCORE_SLIGHT)
                        redundantCharsCount++;
                    if (cost < 0.3f)
                        hitProxCnt++;
                }

                float sanityCheck;
                if (redundantCharsCount > 0) {
                    sanityCheck = 0.4f;
                } else if (hitProxCnt >= 2 && backkeysizeDeviationBias <= 4) {
                    sanityCheck = 0.45f;
                } else if (hitProxCnt >= 1 && backkeysizeDeviationBias == 2) {
                    sanityCheck = 0.35f;
                } else if (hitProxCnt >= 1 && backkeysizeDeviationBias == 3) {
                    sanityCheck = 0.5f;
                } else if (hitProxCnt >= 1 && backkeysizeDeviationBias >= 4) {
                    sanityCheck = 0.7f;
                } else {
                    sanityCheck = 1.0f;
                }

                // Long words with at least half their letters at 0.5 or more keep at least 0.7; 4
                // strong letters of 8 lift 0.4 to 0.7.
                if (backkeysizeDeviationBias >= 7) {
                    int strongLetters = 0;
                    for (int j = 0; j < filledCount; j++) {
                        if (charCosts[j] >= 0.5f)
                            strongLetters++;
                    }
                    if ((float) strongLetters / backkeysizeDeviationBias >= 0.5f)
                        sanityCheck = Math.max(sanityCheck, 0.7f);
                }

                // Penalty when the last letters all crowd into the final quarter of the stroke
                float tailFactor;
                if (word.length() >= 5 && !matchedIndices.isEmpty()) {
                    int lateIdx = (int) (touches.size() * 0.75f);
                    // Looks at the last max(2, int(0.4·length)) matched indices, so three late
                    // letters need a word of eight or more; with 40 samples late means index 30 or
                    // more. For 12 or more samples the last letter, searched only among the final
                    // three, is always late.
                    int benchPressDistance = (int) (word.length() * 0.4f);
                    if (benchPressDistance < 2)
                        benchPressDistance = 2;

                    int deltasSize = matchedIndices.size() - benchPressDistance;
                    int baseScoreCnt = 0;
                    for (int j = deltasSize; j < matchedIndices.size(); j++) {
                        if (matchedIndices.get(j) >= lateIdx)
                            baseScoreCnt++;
                    }

                    if (baseScoreCnt >= 3)
                        tailFactor = 0.6F;
                    else if (baseScoreCnt == 2)
                        tailFactor = 0.8F;
                    else
                        tailFactor = 1.0F;
                } else {
                    tailFactor = 1.0F;
                }

                // Length bonus for strokes dense enough for the word
                int wordLength = word.length();
                // Dense enough strokes, ratio at least 0.9, favour 2, 3 and 4-letter words by
                // 1.15, 1.12 and 1.08; ratio at least 0.85 favours 5 to 8 or more letters by 1.06
                // to 1.25, so a 3-letter word at 0.87 gets 1.0.
                float lengthBonus;
                if (densityRatio >= 0.9f && wordLength == 2) {
                    lengthBonus = 1.15f;
                } else if (densityRatio >= 0.9f && wordLength == 3) {
                    lengthBonus = 1.12f;
                } else if (densityRatio >= 0.9f && wordLength == 4) {
                    lengthBonus = 1.08f;
                } else if (!(densityRatio < 0.85f)) {
                    if (wordLength >= 8) {
                        lengthBonus = 1.25f;
                    } else if (wordLength == 7) {
                        lengthBonus = 1.18f;
                    } else if (wordLength == 6) {
                        lengthBonus = 1.12f;
                    } else if (wordLength == 5) {
                        lengthBonus = 1.06f;
                    } else {
                        lengthBonus = 1.0f;
                    }
                } else {
                    lengthBonus = 1.0f;
                }

                // The product is capped at 1, so bonuses cannot lift a path score above a perfect
                // match.
                float pathScore = averageCost * backAndForthMultiplierBonus * lengthBonus * sanityCheck * tailFactor
                        * adjFactor;
                if (pathScore > 1.0f)
                    pathScore = 1.0f;

                // Penalty for letters beyond the candidate's matched length
                int missingLetters = word.length() - wc.uniqueLetterCount;
                float missingFactor;
                // Example: 6 letters with uniqueLetterCount 3 give 3 of 6, above 0.3, so 2 × 0.08
                // = 0.16 and a factor of 0.84; the penalty never exceeds 0.2.
                if ((float) missingLetters / word.length() > 0.3f) {
                    missingLetters--;
                    float penalty = missingLetters * 0.08f;
                    missingFactor = 1.0f - (penalty > 0.2f ? 0.2f : penalty);
                } else {
                    missingFactor = 1.0f;
                }

                bestFactor = pathScore * missingFactor;
            }
        }

        // 4. Density factor: samples per letter against the expected density
        float densityFactor;
        // For an expected density of 4: below 2 gives 0.5, below 2.6 0.6, below 3 0.75, below 3.4
        // 0.9, above 8 0.6, above 6.4 0.75, above 5.6 0.85, and 3.4 to 5.6 keeps 1.0.
        if (touchDensity < expectedDensity * 0.5f) {
            densityFactor = 0.5f;
        } else if (touchDensity < expectedDensity * 0.65f) {
            densityFactor = 0.6f;
        } else if (touchDensity < expectedDensity * 0.75f) {
            densityFactor = 0.75f;
        } else if (touchDensity < expectedDensity * 0.85f) {
            densityFactor = 0.9f;
        } else if (touchDensity > expectedDensity * 2.0f) {
            densityFactor = 0.6f;
        } else if (touchDensity > 1.6f * expectedDensity) {
            densityFactor = 0.75f;
        } else if (touchDensity > expectedDensity * 1.4f) {
            densityFactor = 0.85f;
        } else {
            densityFactor = 1.0f;
        }

        // With no matched path, bestFactor 0 makes the shape score 0 and the result rests on the
        // frequency term.
        float shapeScore = bestFactor * densityFactor;

        // Tier ordinal 0 scales the frequency score by 1.6, 1 keeps the initial 1.35, 2 uses 1.15
        // and 3 uses 1.0; any other ordinal reaches WhenChecks.noBranchMatched() and then null.
        float tierFactor = 1.35f;
        switch (wc.frequencyTier.ordinal()) {
            case 0:
                tierFactor = 1.6f;
                break;
            case 1:
                break;
            case 2:
                tierFactor = 1.15f;
                break;
            case 3:
                tierFactor = 1.0f;
                break;
            default:
                WhenChecks.noBranchMatched();
                return null;
        }
        float frequencyScore = wc.frequencyScore * tierFactor;

        // 5. Weights of the shape score and the frequency score
        float shapeWeight = analysis.shapeWeight;
        // Close-key words weight shape 0.92; strong short shapes come next; otherwise a word whose
        // raw frequency is at least 3, 5 or 10 times maxWordFrequency caps the shape weight and
        // floors the frequency weight.
        float frequencyWeight = analysis.frequencyWeight;
        if (allClosePairs) {
            weights[0] = 0.92f;
            weights[1] = 0.08f;
        } else {
            float relativeFrequency;
            // A non-positive maximum gives relative frequency 1, which selects none of the
            // frequency bands.
            if (maxWordFrequency > 0L) {
                relativeFrequency = (float) wc.rawFrequency / maxWordFrequency;
            } else {
                relativeFrequency = 1.0f;
            }
            if (word.length() == 2 && shapeScore > 0.75f) {
                weights[0] = 0.88f;
                weights[1] = 0.12f;
            } else {
                int length = word.length();
                if (3 <= length && length < 5 && shapeScore >= 0.6f) {
                    weights[0] = 0.85f;
                    weights[1] = 0.15f;
                } else if (relativeFrequency >= 10.0f) {
                    // Example: relative frequency 6 with analysis weights 0.7 and 0.3 gives 0.55
                    // and 0.45; weights already beyond the caps are kept.
                    weights[0] = Math.min(shapeWeight, 0.5f);
                    weights[1] = Math.max(frequencyWeight, 0.5f);
                } else if (relativeFrequency >= 5.0f) {
                    weights[0] = Math.min(shapeWeight, 0.55f);
                    weights[1] = Math.max(frequencyWeight, 0.45f);
                } else if (relativeFrequency >= 3.0f) {
                    weights[0] = Math.min(shapeWeight, 0.58f);
                    weights[1] = Math.max(frequencyWeight, 0.42f);
                } else {
                    weights[0] = shapeWeight;
                    weights[1] = frequencyWeight;
                }
            }
        }
        float shapeWeightUsed = weights[0];
        float frequencyWeightUsed = weights[1];

        // 6. Coverage: share of samples lying close to the key they were matched to
        float coverage;
        if (!touches.isEmpty() && !matchedIndices.isEmpty()) {
            int size = touches.size();
            boolean[] covered = this.model.coveredFlags;
            // The shared flags are cleared only up to the stroke's length, which is all that is
            // counted.
            Arrays.fill(covered, 0, Math.min(size, covered.length), false);
            // Samples within clamp(n/15, 3, 20) indices of a matched sample and within 45 units of
            // its key (2025 is 45 squared) are marked; with 60 samples the radius is 4, a 9-sample
            // band.
            int radius = ClampUtils.clampInt(size / 15, 3, 20);
            for (int i = 0, n = matchedIndices.size(); i < n; i++) {
                int sampleIdx = matchedIndices.get(i);
                // Negative or out-of-range indices and entries past the word's length are skipped.
                if (sampleIdx >= 0 && sampleIdx < size && i < word.length()) {
                    PointF keyPoint = keys.get(Character.toLowerCase(word.charAt(i)));
                    if (keyPoint != null) {
                        int from = Math.max(0, sampleIdx - radius);
                        int to = Math.min(size - 1, sampleIdx + radius);
                        for (int k = from; k <= to; k++) {
                            TouchSample t = touches.get(k);
                            float dx = t.x - keyPoint.x;
                            float dy = t.y - keyPoint.y;
                            if (dy * dy + dx * dx < 2025.0f) {
                                covered[k] = true;
                            }
                        }
                    }
                }
            }
            int coveredCount = 0;
            for (int k = 0; k < size; k++) {
                if (covered[k])
                    coveredCount++;
            }
            // Marks are shared, so overlapping bands count each sample once; coverage is the
            // marked share of all samples.
            coverage = (float) coveredCount / size;
        } else {
            coverage = 0.0f;
        }

        // Matched indices that step backwards
        int reversals = 0;
        // Unlike revisitCnt, every strict backward step counts here, doubled letters included, and
        // equal indices never count.
        int lastPair = matchedIndices.size() - 1;
        for (int i = 0; i < lastPair; i++) {
            if (matchedIndices.get(i + 1) < matchedIndices.get(i))
                reversals++;
        }
        float orderFactor;
        if (reversals == 0) {
            orderFactor = 1.0f;
        } else if (reversals == 1) {
            orderFactor = 0.85f;
        } else if (reversals == 2) {
            orderFactor = 0.7f;
        } else {
            orderFactor = 0.5f;
        }

        // Coverage above 0.6 earns up to 1.1 at full coverage; below it the factor runs from 0.8
        // at none to 1.01 at 0.6, so 0.4 gives 0.94.
        float coverageFactor = coverage > 0.6f ? (coverage - 0.6f) * 0.25f + 1.0f : coverage * 0.35f + 0.8f;
        // Each letter beyond analysis.expectedLength costs 0.15 on strokes of at most 30 points
        // and 0.05 otherwise, and each letter short of it costs 0.1; a 7-letter word against 5 on
        // an 80-point stroke gets 0.9.
        float overLengthFactor = 1.0f
                - Math.max(0, word.length() - analysis.expectedLength) * (pathLength <= 30 ? 0.15f : 0.05f);
        float lengthFactor = (1.0f - Math.max(0, analysis.expectedLength - word.length()) * 0.1f) * overLengthFactor;

        // The first letter is scored against the stroke's start candidates with adjacentKeyCost.
        float startKeyFactor = adjacentKeyCost(Character.toLowerCase(CharSequences.first(word)),
                analysis.startCandidates);

        // Penalty when the stroke starts away from the direction of the second key
        float directionFactor = 0.85f;
        // The stroke's early direction, from sample 0 to sample min(max(4, n/10), n-1), is
        // compared by dot product with the vector from the first to the second key; opposing
        // directions keep 0.85. With 50 samples the probe is sample 5.
        if (word.length() >= 2 && touches.size() >= 5) {
            char firstKey = Character.toLowerCase(word.charAt(0));
            PointF secondPoint = keys.get(Character.toLowerCase(word.charAt(1)));
            if (secondPoint != null) {
                PointF firstPoint = keys.get(firstKey);
                if (firstPoint != null) {
                    float keyDx = secondPoint.x - firstPoint.x;
                    float keyDy = secondPoint.y - firstPoint.y;
                    int probe = Math.min(Math.max(4, touches.size() / 10), touches.size() - 1);
                    float strokeDx = touches.get(probe).x - touches.get(0).x;
                    if (!((touches.get(probe).y - touches.get(0).y) * keyDy + keyDx * strokeDx < 0.0f)) {
                        directionFactor = 1.0f;
                    }
                } else {
                    directionFactor = 1.0f;
                }
            } else {
                directionFactor = 1.0f;
            }
        } else {
            // Words under two letters, strokes under five samples or a missing key skip the check
            // with a neutral factor.
            directionFactor = 1.0f;
        }

        // End key: bonus for the nearest end key, else a distance-based penalty
        char lastKey = Character.toLowerCase(CharSequences.last(word));
        EndAnchor endCandidates = analysis.endCandidates;
        Character endNearest = endCandidates.closestKey;
        LinkedHashMap<Character, Float> endDistances = endCandidates.keyDistances;
        float endKeyFactor = 1.15f;
        // A last letter equal to the closest end key gets 1.15; others use the gentler start-key
        // curve on the distance ratio, with the denominator floored at 1 and the ratio capped at
        // 3, so at worst 1/1.5, about 0.67, which is also the result for a key missing from the
        // map.
        if (endNearest == null || lastKey != endNearest) {
            float lastDistance = Float.MAX_VALUE;
            Float foundDistance = endDistances.get(lastKey);
            if (foundDistance != null) {
                lastDistance = foundDistance;
            }
            Float nearestDistance = endDistances.get(endNearest);
            float nearestValue;
            if (nearestDistance != null) {
                nearestValue = nearestDistance;
            } else {
                nearestValue = 1.0f;
            }
            float ratio = lastDistance / (nearestValue < 1.0f ? 1.0f : nearestValue);
            endKeyFactor = 1.0f / (((ratio > 3.0f ? 3.0f : ratio) - 1.0f) * 0.25f + 1.0f);
        }

        // Distinct letters of the word that the stroke could not reach
        uniqueChars.clear();
        // Distinct lowercase letters not in reachableLetters: none keeps 1.0, one gives 0.75, two
        // or more give 0.5.
        for (int i = 0, n = word.length(); i < n; i++) {
            uniqueChars.add(Character.toLowerCase(word.charAt(i)));
        }
        int unreachable = 0;
        for (Character c : uniqueChars) {
            if (!analysis.reachableLetters.contains(c))
                unreachable++;
        }
        float uniqueLetterFactor;
        if (unreachable == 0) {
            uniqueLetterFactor = 1.0f;
        } else if (unreachable == 1) {
            uniqueLetterFactor = 0.75f;
        } else {
            uniqueLetterFactor = 0.5f;
        }

        // Penalty when the stroke has more letter segments than the word has letters
        float cornerFactor = 0.4f;
        // Only strokes of over 100 points with six or more corners are judged. Over seven letters
        // with 5 or more extra segments gives 0.55, exactly 1 extra 0.75, none or fewer 1.0, and
        // other positive counts keep 0.4; words up to seven letters with 5 or more extra were
        // rejected in step 1.5.
        if (pathLength > 100 && cornerStats.cornerCount >= 6) {
            int extraSegments = cornerStats.estimatedLetterCount - word.length();
            if (word.length() > 7 && extraSegments >= 5) {
                cornerFactor = 0.55f;
            } else if (extraSegments > 0) {
                if (extraSegments == 1) {
                    cornerFactor = 0.75f;
                }
            } else {
                cornerFactor = 1.0f;
            }
        } else {
            cornerFactor = 1.0f;
        }

        // Example: a consistency of 0.9 for a 5-letter word gives 0.4 × 0.75 + 1 = 1.3; 0.1 for a
        // 3-letter word gives 0.76, and the clamp keeps the factor within [0.7, 1.4].
        float consistency = ClampUtils.clamp(
                (KeyboardModel.pathConsistency(word, touches, keys, matchedIndices) - 0.5f)
                        * (word.length() > 4 ? 0.75f : 0.6f) + 1.0f,
                0.7f, 1.4f);

        // Length of the path through the word's keys, skipping repeated letters
        float keyPathLength = 0.0f;
        PointF previousKey = null;
        char previousChar = '\0';
        // Immediate repeats add nothing, and letters without a key are skipped without updating
        // previousChar, so "tool" measures t to o to l.
        for (int i = 0, n = word.length(); i < n; i++) {
            char c = Character.toLowerCase(word.charAt(i));
            if (c != previousChar) {
                PointF p = keys.get(c);
                if (p != null) {
                    if (previousKey != null) {
                        float dx = p.x - previousKey.x;
                        float dy = p.y - previousKey.y;
                        keyPathLength += (float) Math.sqrt(dy * dy + dx * dx);
                    }
                    previousChar = c;
                    previousKey = p;
                }
            }
        }

        float stretchFactor;
        // deviation compares the stroke length with the key path; a stroke 0.5 longer gives
        // exp(-0.25/0.245), about 0.36, and a factor of 0.84, while an exact match gives 1.0 and
        // the floor is 0.75.
        if (word.length() < 4 || keyPathLength < 100.0f) {
            stretchFactor = 1.0f;
        } else {
            float deviation = pathLen / keyPathLength - 1.0f;
            stretchFactor = (float) Math.exp(-(deviation * deviation) / 0.24499999f) * 0.25f + 0.75f;
        }

        // Penalty for strokes much longer than the key path
        float overshootFactor = 0.8f;
        // For key paths of at least 80 units, a stroke up to 1.5 times the path keeps 1.0, over 2
        // gives 0.55, over 2.5 0.35, over 3 0.2, and 1.5 to 2 keeps the initial 0.8.
        if (!(keyPathLength < 80.0f)) {
            float ratio = pathLen / keyPathLength;
            if (!(ratio <= 1.5f)) {
                if (ratio > 3.0f) {
                    overshootFactor = 0.2f;
                } else if (ratio > 2.5f) {
                    overshootFactor = 0.35f;
                } else if (ratio > 2.0f) {
                    overshootFactor = 0.55f;
                }
            } else {
                overshootFactor = 1.0f;
            }
        } else {
            overshootFactor = 1.0f;
        }

        // The close-key flag is passed as isTouch, so close-key words skip the short-stroke
        // penalty.
        float shortFactor = shortWordFactor(pathLen, keyPathLength, word.length(), allClosePairs);
        float overlapFactor = letterOverlapFactor(word, analysis);
        // The sample count serves as the span, and a matching stopped early returns a neutral
        // factor since fewer indices than letters exist.
        float linearity = linearityFactor(matchedIndices, word.length(), analysis.samples.size());
        // The weighted blend of frequency and shape scores is scaled by every factor, including
        // the letterScore band from step 1.
        float total = (frequencyScore * frequencyWeightUsed + shapeScore * shapeWeightUsed) * coverageFactor
                * lengthFactor * startKeyFactor * directionFactor * endKeyFactor * uniqueLetterFactor * orderFactor
                * cornerFactor * consistency * letterScore * stretchFactor * overshootFactor * overlapFactor
                * shortFactor * linearity;
        // The total is clamped to [0, 1], so cost also lies in [0, 1], a lower cost meaning a
        // higher total.
        float cost = 1.0f - ClampUtils.clamp(total, 0.0f, 1.0f);
        boolean hasRelaxedLetters = !analysis.relaxedLetters.isEmpty();

        float maxAlignment = 0.0f;
        // maxAlignment is the highest alignment factor over letters that received an index, 0 when
        // none did.
        for (int i = 0, n = matchedIndices.size(); i < n; i++) {
            int sampleIdx = matchedIndices.get(i);
            if (i < word.length()) {
                float alignment = KeyboardModel.keyAlignmentFactor(Character.toLowerCase(word.charAt(i)), sampleIdx,
                        lay);
                if (alignment > maxAlignment)
                    maxAlignment = alignment;
            }
        }
        // The matched indices are copied into the result because this scorer clears and refills
        // its list on the next call.
        return new MatchResult(word, cost, shapeScore, wc.frequencyScore, total, coverage, hasRelaxedLetters, maxAlignment,
                new ArrayList<>(matchedIndices), allClosePairs, lengthFactor, uniqueLetterFactor, orderFactor,
                cornerFactor, overlapFactor, linearity);
    }
}
