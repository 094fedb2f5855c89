/*
 * Turns a touch path (samples with x, y, time and pressure) and a map from characters to key
 * centre points into geometric features for scoring key sequences. analyzeStroke is the main entry
 * and does its work in order. It computes signed turning angles and copies the per-sample pressure
 * values, then finds turn points, the best crossing of each key's 58-unit circle, runs of equal
 * segment state, a blended confidence, corners on a simplified polyline, and spans of low-valued
 * samples. After that it collects keys near the path's bounding box, the path length, the
 * outer-row keys and two key sets drawn from the crossings, and it derives a candidate count. It
 * finishes by calling buildKeyCandidates for the start of the stroke and closestToRecentCentroid
 * for the end. The only state shared across calls is the angles, weights and scratch buffers of
 * the KeyboardModel argument, which analyzeStroke overwrites in place on every call.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * Has only static methods and no fields, so the only thing one call can leave behind for the next
 * is the contents of the KeyboardModel buffers that analyzeStroke writes into.
 */
public final class KeyboardGeometry {
    /**
     * Builds the end anchor. It averages the last few samples into a centroid, measures the
     * Euclidean distance from that centroid to every key, and picks the nearest key. The full
     * distance map is returned along with the centroid, so callers can score more than the single
     * winner.
     */
    public static EndAnchor closestToRecentCentroid(List<TouchSample> touchPath, Map<Character, PointF> keyPositions) {
        // At most the last five samples are used, and a path shorter than five uses all of its
        // samples. For example, a 12-sample path averages samples 7 to 11.
        int recentCount = Math.min(5, touchPath.size());
        int startIndex = touchPath.size() - recentCount;
        float centroidX = 0.0f;
        float sumY = 0.0f;
        for (int i = startIndex; i < touchPath.size(); i++) {
            centroidX += ((TouchSample) touchPath.get(i)).x;
            sumY += ((TouchSample) touchPath.get(i)).y;
        }
        // Divides by the number of samples actually summed, not by five. This keeps the centroid
        // correct for short paths.
        centroidX /= (float) recentCount;
        sumY /= (float) recentCount;
        PointF recentCentroid = new PointF(centroidX, sumY);

        // Sized through Capacities.mapCapacity from the key count. Because it is a LinkedHashMap,
        // its iteration order follows keyPositions, which decides ties in the search below.
        LinkedHashMap distanceToRecentCentroid = new LinkedHashMap(Capacities.mapCapacity(keyPositions.size()));
        for (Map.Entry<Character, PointF> entry : keyPositions.entrySet()) {
            PointF keyPoint = entry.getValue();
            float dx = keyPoint.x - centroidX;
            float dy = keyPoint.y - sumY;
            distanceToRecentCentroid.put(entry.getKey(), Float.valueOf((float) Math.sqrt(dy * dy + dx * dx)));
        }
        // Linear arg-min over the distance map. Float.compare must be strictly greater before the
        // best entry is replaced, so on equal distances the key met first in map order wins. An
        // empty key map leaves the result null, and the returned key is then null too.
        Map.Entry<Character, Float> closestRecent = null;
        Iterator<Map.Entry<Character, Float>> it = distanceToRecentCentroid.entrySet().iterator();
        if (it.hasNext()) {
            closestRecent = it.next();
            if (it.hasNext()) {
                float leastDistance = ((Number) ((Map.Entry) closestRecent).getValue()).floatValue();
                do {
                    Map.Entry<Character, Float> nextEntry = it.next();
                    float nextDistance = ((Number) ((Map.Entry) nextEntry).getValue()).floatValue();
                    if (Float.compare(leastDistance, nextDistance) > 0) {
                        leastDistance = nextDistance;
                        closestRecent = nextEntry;
                    }
                } while (it.hasNext());
            }
        }
        Map.Entry<Character, Float> closestRecentEntry = closestRecent;
        return new EndAnchor(recentCentroid, distanceToRecentCentroid, closestRecentEntry != null ? (Character) closestRecentEntry.getKey() : null);
    }

    /**
     * Builds the start anchor. It finds three reference points: the centroid of the first samples,
     * the first sample itself, and, for fast starts, a point pushed backwards along the initial
     * direction. It gathers nearby keys around each point into one set. Each key in that set gets
     * the smallest of its distances to the reference points, and the method also reports the
     * closest candidate and the two keys nearest the first sample. When smallScale is set,
     * distances to the first sample are halved, so that point pulls harder.
     */
    public static KeyCandidates buildKeyCandidates(List<TouchSample> touchPath, Map<Character, PointF> keyPositions, boolean smallScale) {
        PointF startCentroid;
        // An empty path gets the origin as its start centroid so that the later code has a point
        // to measure from.
        if (touchPath.isEmpty()) {
            startCentroid = new PointF(0.0f, 0.0f);
        } else {
            float velocity;
            if (touchPath.size() >= 2) {
                TouchSample first = touchPath.get(0);
                TouchSample second = touchPath.get(1);
                long dt = second.time - first.time;
                // The time step is clamped to at least 1, so repeated or out-of-order timestamps
                // never divide by zero or flip the sign. For example, dx 6, dy 8 and dt 4 give a
                // speed of 10 / 4 = 2.5.
                float elapsed = dt < 1L ? 1L : dt;
                float dx = second.x - first.x;
                float dy = second.y - first.y;
                velocity = (float) Math.sqrt(dy * dy + dx * dx) / elapsed;
            } else {
                velocity = 0.0f;
            }
            // A start faster than 1.5 averages five samples instead of three, capped by the path
            // length. With the 2.5 speed above and a 4-sample path, four samples are averaged.
            int startSampleCount = Math.min(velocity > 1.5f ? 5 : 3, touchPath.size());
            float startCentroidX = 0.0f;
            float startCentroidY = 0.0f;
            for (int i = 0; i < startSampleCount; i++) {
                startCentroidX += touchPath.get(i).x;
                startCentroidY += touchPath.get(i).y;
            }
            float count = startSampleCount;
            startCentroid = new PointF(startCentroidX / count, startCentroidY / count);
        }

        // Point extrapolated backwards from the start of a fast stroke
        PointF pDown;
        // The backward point needs at least three samples and a starting speed above 1.5. In every
        // other case pDown stays null, and every later use checks for null first.
        if (touchPath.size() >= 3) {
            TouchSample first = touchPath.get(0);
            TouchSample second = touchPath.get(1);
            float firstY = first.y;
            float firstX = first.x;
            long dt = second.time - first.time;
            float elapsed = dt < 1L ? 1L : dt;
            float dx = second.x - firstX;
            float dy = second.y - firstY;
            float initialVelocity = (float) Math.sqrt(dy * dy + dx * dx) / elapsed;
            if (!(initialVelocity <= 1.5f)) {
                // The sum of the step vectors telescopes, so the direction equals the displacement
                // from sample 0 to sample min(5, size) - 1. This smooths over jitter in the first
                // step.
                int directionSamples = Math.min(5, touchPath.size());
                float directionDx = 0.0f;
                float directionDy = 0.0f;
                for (int i = 1; i < directionSamples; i++) {
                    float sampleX = touchPath.get(i).x;
                    directionDx += sampleX - touchPath.get(i - 1).x;
                    directionDy += touchPath.get(i).y - touchPath.get(i - 1).y;
                }
                float directionLen = (float) Math.sqrt(directionDy * directionDy + directionDx * directionDx);
                // A direction shorter than 1 unit gives no backward point, which avoids
                // normalising a vector that is almost zero.
                if (!(directionLen < 1.0f)) {
                    // The pull grows with the logarithm of the starting speed and is capped at
                    // 260. At speed 2 it is ln 2 × 80 + 100 ≈ 155.5. From about speed 7.4 (ln ≈ 2)
                    // upwards the cap applies. pDown lies that far behind the first sample,
                    // against the direction of travel.
                    float pull = Math.min((float) Math.log(initialVelocity) * 80.0f + 100.0f, 260.0f);
                    pDown = new PointF(firstX - directionDx / directionLen * pull, firstY - directionDy / directionLen * pull);
                } else {
                    pDown = null;
                }
            } else {
                pDown = null;
            }
        } else {
            pDown = null;
        }

        // The starting speed is computed again here exactly as above. The thresholds below compare
        // against that same value.
        boolean empty = touchPath.isEmpty();
        // combinedKeys starts as the shared empty set. It is later replaced by the pDown key set
        // and finally by the merged set. If nothing is assigned, the empty set is what the method
        // returns.
        Set combinedKeys = ImmutableEmptySet.INSTANCE;
        if (!empty) {
            float velocity;
            if (touchPath.size() >= 2) {
                TouchSample first = touchPath.get(0);
                TouchSample second = touchPath.get(1);
                long dt = second.time - first.time;
                float elapsed = dt < 1L ? 1L : dt;
                float dx = second.x - first.x;
                float dy = second.y - first.y;
                velocity = (float) Math.sqrt(dy * dy + dx * dx) / elapsed;
            } else {
                velocity = 0.0f;
            }
            // Squared search radius grows with the stroke's initial speed
            float topKSize = velocity > 15.0f ? 28900.0f : velocity > 1.5f ? 18496.0f : 7225.0f;
            Set entrySet = keyPositions.entrySet();
            // Primary candidates: the key entries run through a CharDistanceMapper built around
            // the start centroid, are sorted with ArrayComparator(12), and are cut to the first
            // eight. A ThresholdFilter built from the speed-dependent value then drops the rest.
            // The value is 28900, 18496 or 7225, that is 170², 136² or 85², chosen by starting
            // speed.
            IterableSequence entrySequence = new IterableSequence(0, entrySet);
            CharDistanceMapper charDistanceComparator = new CharDistanceMapper(startCentroid, 0);
            FilteredSequence distances = new FilteredSequence(entrySequence, charDistanceComparator, 1);
            ArrayComparator byDistance = new ArrayComparator(12);
            TakenSequence nearest = SequenceOps.take(new SortedSequence(distances, byDistance), 8);
            ThresholdFilter thresholdFilter = new ThresholdFilter(topKSize);
            Iterator iterator = new FilteredSequence(nearest, thresholdFilter, 0).iterator();
            Set primaryKeys;
            // The survivors collapse into a set. No survivors give the empty set, one gives a
            // singleton, and more give a LinkedHashSet that keeps the sorted order. Each element
            // is the first component of a Pair. The same pattern repeats for the two lists below.
            if (!iterator.hasNext()) {
                primaryKeys = combinedKeys;
            } else {
                Pair pair = (Pair) iterator.next();
                Character firstKey = (Character) pair.getFirst();
                if (!iterator.hasNext()) {
                    primaryKeys = SingletonSets.of(firstKey);
                } else {
                    LinkedHashSet keys = new LinkedHashSet<>();
                    keys.add(firstKey);
                    while (iterator.hasNext()) {
                        Pair nextPair = (Pair) iterator.next();
                        Character nextKey = (Character) nextPair.getFirst();
                        keys.add(nextKey);
                    }
                    primaryKeys = keys;
                }
            }

            // Secondary candidates: at most three keys, taken from the key entries mapped through
            // DispatchFunction(11, firstSample) and sorted with ArrayComparator(13). No threshold
            // filter is applied to this list.
            TouchSample firstSample = touchPath.get(0);
            Set entrySet2 = keyPositions.entrySet();
            IterableSequence entrySequence2 = new IterableSequence(0, entrySet2);
            DispatchFunction distanceToFirst = new DispatchFunction(11, firstSample);
            FilteredSequence distances2 = new FilteredSequence(entrySequence2, distanceToFirst, 1);
            ArrayComparator byDistance2 = new ArrayComparator(13);
            Iterator iterator1 = SequenceOps.take(new SortedSequence(distances2, byDistance2), 3).iterator();
            Set secondaryKeys;
            if (!iterator1.hasNext()) {
                secondaryKeys = combinedKeys;
            } else {
                Pair pair = (Pair) iterator1.next();
                Character firstKey = (Character) pair.getFirst();
                if (!iterator1.hasNext()) {
                    secondaryKeys = SingletonSets.of(firstKey);
                } else {
                    LinkedHashSet keys = new LinkedHashSet<>();
                    keys.add(firstKey);
                    while (iterator1.hasNext()) {
                        Pair nextPair = (Pair) iterator1.next();
                        Character nextKey = (Character) nextPair.getFirst();
                        keys.add(nextKey);
                    }
                    secondaryKeys = keys;
                }
            }

            // Tertiary candidates, used only for fast starts: at most three keys from a
            // CharDistanceMapper around pDown, sorted with ArrayComparator(14). With no pDown, or
            // with no results, combinedKeys keeps the empty set.
            if (pDown != null) {
                Set entrySet3 = keyPositions.entrySet();
                IterableSequence entrySequence3 = new IterableSequence(0, entrySet3);
                CharDistanceMapper distanceToPDown = new CharDistanceMapper(pDown, 1);
                FilteredSequence distances3 = new FilteredSequence(entrySequence3, distanceToPDown, 1);
                ArrayComparator byDistance3 = new ArrayComparator(14);
                Iterator iterator2 = SequenceOps.take(new SortedSequence(distances3, byDistance3), 3).iterator();
                if (iterator2.hasNext()) {
                    Pair pair = (Pair) iterator2.next();
                    Character firstKey = (Character) pair.getFirst();
                    if (!iterator2.hasNext()) {
                        combinedKeys = SingletonSets.of(firstKey);
                    } else {
                        LinkedHashSet keys = new LinkedHashSet<>();
                        keys.add(firstKey);
                        while (iterator2.hasNext()) {
                            Pair nextPair = (Pair) iterator2.next();
                            Character nextKey = (Character) nextPair.getFirst();
                            keys.add(nextKey);
                        }
                        combinedKeys = keys;
                    }
                }
            }
            // Merges the lists in the order primary, secondary, then the pDown keys. Insertion
            // order matters, because the closest-candidate search below keeps the earlier key on
            // ties.
            combinedKeys = SetOps.plus(SetOps.plus(primaryKeys, secondaryKeys), combinedKeys);
        }

        // Needs at least one sample, because get(0) is called here without a check. The first
        // sample is also the reference point for the final nearest-two scan.
        TouchSample firstSample = touchPath.get(0);
        int capacity = Capacities.mapCapacity(IterableSizes.collectionSizeOrDefault(combinedKeys, 10));
        // The map capacity never drops below 16, whatever the size of the candidate set.
        LinkedHashMap candidateDistances = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator candidateIterator = combinedKeys.iterator();
        while (candidateIterator.hasNext()) {
            // A candidate missing from keyPositions keeps Float.MAX_VALUE. It can only be chosen
            // as closest if every candidate is missing.
            float distance = Float.MAX_VALUE;
            Object candidate = candidateIterator.next();
            Character candidateKey = (Character) candidate;
            PointF keyPoint = keyPositions.get(candidateKey);
            if (keyPoint != null) {
                float centroidDx = keyPoint.x - startCentroid.x;
                float centroidDy = keyPoint.y - startCentroid.y;
                float centroidDistance = (float) Math.sqrt(centroidDy * centroidDy + centroidDx * centroidDx);
                float firstDx = keyPoint.x - firstSample.x;
                float firstDy = keyPoint.y - firstSample.y;
                float firstDistance = (float) Math.sqrt(firstDy * firstDy + firstDx * firstDx);
                // With smallScale, 40 units from the first sample count as 20, so the first touch
                // outweighs the centroid.
                if (smallScale) {
                    firstDistance *= 0.5F;
                }
                // Each candidate's score is the smallest distance to any reference point. For
                // example, centroid distance 40 and first-sample distance 30 with smallScale
                // (halved to 15) give 15. A pDown distance of 12 would lower it to 12.
                distance = Math.min(centroidDistance, firstDistance);
                if (pDown != null) {
                    float pDownDx = keyPoint.x - pDown.x;
                    float pDownDy = keyPoint.y - pDown.y;
                    distance = Math.min(distance, (float) Math.sqrt(pDownDy * pDownDy + pDownDx * pDownDx));
                }
            }
            candidateDistances.put(candidate, distance);
        }

        // Strict arg-min over the candidate distances. On ties the entry inserted first is kept,
        // and an empty candidate map yields a null closest candidate.
        Iterator closestIterator = candidateDistances.entrySet().iterator();
        Object closest;
        if (!closestIterator.hasNext()) {
            closest = null;
        } else {
            closest = closestIterator.next();
            if (closestIterator.hasNext()) {
                float leastDistance = ((Number) ((Map.Entry) closest).getValue()).floatValue();
                do {
                    Object nextEntry = closestIterator.next();
                    float nextDistance = ((Number) ((Map.Entry) nextEntry).getValue()).floatValue();
                    if (Float.compare(leastDistance, nextDistance) > 0) {
                        closest = nextEntry;
                        leastDistance = nextDistance;
                    }
                } while (closestIterator.hasNext());
            }
        }
        Map.Entry closestEntry = (Map.Entry) closest;
        Character closestCandidate = closestEntry != null ? (Character) closestEntry.getKey() : null;

        // Two keys nearest to the first touch sample, by squared distance
        float smallestDistance = Float.MAX_VALUE;
        float secondSmallestDistance = Float.MAX_VALUE;
        Character nearestKey = null;
        Character secondKey = null;
        // Single-pass top-two search. A new best pushes the old best into second place, and
        // otherwise a sample can still replace the second. For squared distances 900, 400 and 500,
        // the best ends at 400 and the second at 500.
        for (Map.Entry<Character, PointF> entry : keyPositions.entrySet()) {
            Character key = entry.getKey();
            PointF keyPoint = entry.getValue();
            float dx = keyPoint.x - firstSample.x;
            float dy = keyPoint.y - firstSample.y;
            float startDistSq = dy * dy + dx * dx;
            if (startDistSq < smallestDistance) {
                secondSmallestDistance = smallestDistance;
                smallestDistance = startDistSq;
                secondKey = nearestKey;
                nearestKey = key;
                continue;
            }
            if (startDistSq < secondSmallestDistance) {
                secondSmallestDistance = startDistSq;
                secondKey = key;
            }
        }
        // The two nearest keys count as a close match when their squared distances differ by less
        // than 625. From the example, 500 − 400 = 100 qualifies. With one key or none, secondKey
        // is null and the flag is false.
        boolean isCloseMatch = secondKey != null && secondSmallestDistance - smallestDistance < 625.0f;
        // The last flag is true when the nearest key lies within 25 units of the first sample,
        // since 625 is 25².
        return new KeyCandidates(startCentroid, pDown, combinedKeys, candidateDistances, closestCandidate, nearestKey, secondKey, isCloseMatch, smallestDistance < 625.0f);
    }

    /**
     * Main analysis of one stroke. It reuses keyboard.angles, keyboard.weights and
     * keyboard.scratch as work buffers and overwrites them. Results that outlive the call are
     * copied with Arrays.copyOf. keyConfusionCount is not read anywhere in this body. strokeSize
     * only sets the candidate count topK2 and is passed through to the result.
     */
    public static StrokeAnalysis analyzeStroke(List<TouchSample> touchPath, Map<Character, PointF> keyPositions, KeyboardModel keyboard, Map<Character, Integer> keyConfusionCount, int strokeSize) {
        int sampleTotal = touchPath.size();
        List emptyList = ImmutableEmptyList.INSTANCE;
        LayoutInfo touchInfo;
        // A path with fewer than three samples gets a placeholder: empty lists and arrays, an
        // empty crossing map, a confidence of 0.5 and an empty LengthStats.
        if (sampleTotal < 3) {
            float[] noWeights = new float[0];
            float[] noAngles = new float[0];
            LengthStats noLengthStats = new LengthStats(emptyList, 0, 2, 0);
            touchInfo = new LayoutInfo(emptyList, emptyList, 0.5f, noWeights, noAngles, ImmutableEmptyMap.INSTANCE, noLengthStats, emptyList);
        } else {
            // keyboard.angles is reused, and angleCount is capped by its length, so a path longer
            // than the buffer only gets angles for its first angleCount samples. The used prefix
            // is zeroed first.
            float[] angleBuffer = keyboard.angles;
            int angleCount = Math.min(touchPath.size(), angleBuffer.length);
            Arrays.fill(angleBuffer, 0, angleCount, 0.0f);
            float[] rotationAngleByPoint;
            if (angleCount < 3) {
                rotationAngleByPoint = Arrays.copyOf(angleBuffer, angleCount);
            } else {
                int lastAngle = angleCount - 1;
                // Only interior samples get an angle, because each needs both a previous and a
                // next sample. The atan2 of the cross product and the dot product gives a signed
                // angle in (−π, π]; positive and negative values mark turns in opposite
                // directions.
                for (int i = 1; i < lastAngle; i++) {
                    TouchSample previous = touchPath.get(i - 1);
                    TouchSample current = touchPath.get(i);
                    TouchSample next = touchPath.get(i + 1);
                    float currentX = current.x;
                    float curveX = currentX - previous.x;
                    float currentY = current.y;
                    float curveY = currentY - previous.y;
                    float nextX = next.x - currentX;
                    float nextY = next.y - currentY;
                    // Signed turning angle between the incoming and outgoing segments
                    angleBuffer[i] = (float) Math.atan2(curveX * nextY - curveY * nextX, curveY * nextY + curveX * nextX);
                }
                // The first and last slots copy their neighbours' angles, so the ends do not look
                // perfectly straight.
                angleBuffer[0] = 1 < angleBuffer.length ? angleBuffer[1] : 0.0f;
                int beforeLast = angleCount - 2;
                angleBuffer[lastAngle] = beforeLast >= 0 && beforeLast < angleBuffer.length ? angleBuffer[beforeLast] : 0.0f;
                // A copy is taken so that rotationAngleByPoint is not changed when the shared
                // buffer is reused by a later call.
                rotationAngleByPoint = Arrays.copyOf(angleBuffer, angleCount);
            }

            // The pressure values go through keyboard.weights, zeroed and then filled in the same
            // way as the angles. pressureByPoint is copied out for the same reason.
            float[] pressureValue = keyboard.weights;
            int pressureCount = Math.min(touchPath.size(), pressureValue.length);
            Arrays.fill(pressureValue, 0, pressureCount, 0.0f);
            for (int i = 0; i < pressureCount; i++) {
                pressureValue[i] = touchPath.get(i).pressure;
            }
            float[] pressureByPoint = Arrays.copyOf(pressureValue, pressureCount);

            ArrayList directionReversalIndices = new ArrayList<>();
            // The loop skips the first and last samples, so index + 1 is always valid when the
            // neighbours are read below.
            int count = Math.min(touchPath.size() - 1, rotationAngleByPoint.length);
            for (int pointIndex = 1; pointIndex < count; pointIndex++) {
                float turn = Math.abs(rotationAngleByPoint[pointIndex]);
                // 0.52 and 0.87 radians are about 30° and 50°. A turn is only marked sharp if it
                // also passes within 60 units of the nearest key.
                if (turn > 0.52f) {
                    TouchSample sample = touchPath.get(pointIndex);
                    Pair nearestKeyInfo = KeyboardModel.nearestKey(sample, keyPositions);
                    Character nearestKey = (Character) nearestKeyInfo.getFirst();
                    float nearestDistance = ((Number) nearestKeyInfo.getSecond()).floatValue();
                    boolean sharp = turn > 0.87f && nearestDistance < 60.0f;
                    float pressure;
                    if (pointIndex < pressureByPoint.length) {
                        pressure = pressureByPoint[pointIndex];
                    } else {
                        pressure = 0.0f;
                    }
                    // Point pulled toward the inside of the turn when the stroke is fast there
                    PointF shifted;
                    // The shifted point is only computed where the sample value exceeds 8 and a
                    // next sample exists. Otherwise shifted is null.
                    if (pressure > 8.0f && pointIndex < touchPath.size() - 1) {
                        TouchSample previous = touchPath.get(pointIndex - 1);
                        TouchSample current = touchPath.get(pointIndex);
                        TouchSample next = touchPath.get(pointIndex + 1);
                        float currentX = current.x;
                        float inX = currentX - previous.x;
                        float currentY = current.y;
                        float inY = currentY - previous.y;
                        float outX = next.x - currentX;
                        float outY = next.y - currentY;
                        float inLen = (float) Math.sqrt(inY * inY + inX * inX);
                        float outLen = (float) Math.sqrt(outY * outY + outX * outX);
                        // If either neighbouring step is shorter than 0.001, no direction can be
                        // formed, so the point stays at the sample.
                        if (!(inLen < 0.001f) && !(outLen < 0.001f)) {
                            // The sum of the incoming and outgoing unit vectors gives the average
                            // heading. It is near zero on an exact reversal, and then the point is
                            // left unmoved.
                            float bisectorX = outX / outLen + inX / inLen;
                            float bisectorY = outY / outLen + inY / inLen;
                            float bisectorLen = (float) Math.sqrt(bisectorY * bisectorY + bisectorX * bisectorX);
                            if (bisectorLen < 0.001f) {
                                shifted = new PointF(currentX, currentY);
                            } else {
                                // Because this branch needs a value above 8, 20 × value is at
                                // least 160, so the shift is 25 units every time this code runs.
                                float pressureShift = 20.0f * pressure;
                                if (pressureShift > 25.0f) {
                                    pressureShift = 25.0f;
                                }
                                shifted = new PointF(currentX - bisectorX / bisectorLen * pressureShift, currentY - bisectorY / bisectorLen * pressureShift);
                            }
                        } else {
                            shifted = new PointF(currentX, currentY);
                        }
                    } else {
                        shifted = null;
                    }
                    PointF position = new PointF(sample.x, sample.y);
                    directionReversalIndices.add(new PathPoint(pointIndex, position, turn, nearestKey, nearestDistance, sharp, shifted, pressure));
                }
            }

            // Maps each key to its strongest crossing, if it has one. Only keys whose circle some
            // segment crosses get an entry.
            LinkedHashMap keyContactByPath = new LinkedHashMap<>();
            for (Map.Entry<Character, PointF> keyEntry : keyPositions.entrySet()) {
                Character key2 = keyEntry.getKey();
                PointF keyPoint = keyEntry.getValue();
                // keyboard.scratch is reused as a temporary point. Its values are copied into
                // key2X and key2Y before it is overwritten.
                PointF keyFocus = keyboard.scratch;
                int lastSegment = touchPath.size() - 1;
                boolean key2Found = false;
                float key2X = 0.0f;
                float key2Y = 0.0f;
                float key2Angle = 0.0f;
                float key2Turn = 0.0f;
                float key2Pressure = 0.0f;
                float key2Strength = 0.0f;
                // Walks consecutive sample pairs as segments, so a path with n samples has n − 1
                // segments.
                for (int pathIndex = 0; pathIndex < lastSegment; pathIndex++) {
                    TouchSample start = touchPath.get(pathIndex);
                    TouchSample end = touchPath.get(pathIndex + 1);
                    float startX = start.x;
                    float startY = start.y;
                    float endX = end.x;
                    float endY = end.y;
                    float keyX = keyPoint.x;
                    float keyY = keyPoint.y;
                    float dx = endX - startX;
                    float dy = endY - startY;
                    float fx = startX - keyX;
                    float fy = startY - keyY;
                    // These are the coefficients of a·t² + b·t + c = 0, whose roots are where the
                    // segment start + t·(dx, dy) meets the circle.
                    float a = dy * dy + dx * dx;
                    float b = (fy * dy + fx * dx) * 2.0f;
                    // Intersection of the segment with a circle of radius 58 around the key (58 * 58 = 3364)
                    float discriminant = b * b - 4.0f * a * (fy * fy + fx * fx - 3364.0f);
                    intersection:
                    {
                        // A negative discriminant means the line misses the circle. a == 0 means a
                        // zero-length segment, skipped so that the division by 2a cannot fail.
                        if (!(discriminant < 0.0f) && a != 0.0f) {
                            float sqrtDiscriminant = (float) Math.sqrt(discriminant);
                            float negB = -b;
                            float twoA = a * 2.0f;
                            // The smaller root is the entry point along the segment. If it falls
                            // outside [0, 1], the exit root is tried. If neither lies on the
                            // segment, this segment gives no crossing.
                            float t = (negB - sqrtDiscriminant) / twoA;
                            float secondRoot = (negB + sqrtDiscriminant) / twoA;
                            if (!(0.0f <= t) || !(t <= 1.0f)) {
                                if (!(0.0f <= secondRoot) || !(secondRoot <= 1.0f)) {
                                    break intersection;
                                }
                                t = secondRoot;
                            }
                            keyFocus.set(dx * t + startX, t * dy + startY);
                            // The angle is the direction of the segment from its start to its end,
                            // not a turn angle.
                            float angle = (float) Math.atan2(dy, end.x - startX);
                            float pressure;
                            if (pathIndex < pressureByPoint.length) {
                                pressure = pressureByPoint[pathIndex];
                            } else {
                                pressure = 0.0f;
                            }
                            float focusDx = keyFocus.x - keyPoint.x;
                            float focusDy = keyFocus.y - keyPoint.y;
                            // The strength gives 30 % weight to a tier of the start sample's
                            // value: 1.0 below 0.3, 0.85 below 0.8, otherwise 0.7. The other 70 %
                            // goes to closeness of the crossing point to the key centre relative
                            // to 58. A value of 0.5 adds 0.85 × 0.3 = 0.255.
                            float strength = (pressure < 0.3f ? 1.0f : pressure < 0.8f ? 0.85f : 0.7f) * 0.3f + (1.0f
                                    - ValueRanges.clampFloat((float) Math.sqrt(focusDy * focusDy + focusDx * focusDx) / 58.0f, 0.0f, 1.0f)) * 0.7f;
                            // Only a strictly stronger crossing replaces the stored one, so among
                            // equal strengths the earliest segment is kept.
                            if (strength > key2Strength) {
                                key2X = keyFocus.x;
                                key2Y = keyFocus.y;
                                key2Angle = angle;
                                key2Pressure = pressure;
                                key2Strength = strength;
                                key2Found = true;
                            }
                        }
                    }
                    // This counter rises for every segment whose start is within 58 units of the
                    // key and has a value below 0.25, whether or not that segment crosses the
                    // circle. The final sample is never a segment start, so it is never counted.
                    float toStartX = startX - keyPoint.x;
                    float toStartY = startY - keyPoint.y;
                    if (toStartY * toStartY + toStartX * toStartX < 3364.0f && start.pressure < 0.25f) {
                        key2Turn += 1.0f;
                    }
                }
                KeyHit keyHit;
                if (key2Found) {
                    PointF hitPoint = new PointF(key2X, key2Y);
                    keyHit = new KeyHit(hitPoint, key2Angle, key2Turn, key2Pressure, key2Strength);
                } else {
                    keyHit = null;
                }
                if (keyHit != null) {
                    keyContactByPath.put(key2, keyHit);
                }
            }

            List directionSegments;
            if (touchPath.size() < 2) {
                directionSegments = emptyList;
            } else {
                ArrayList segmentList = new ArrayList<>();
                directionSegments = segmentList;
                // The segment state is computed per sample from the angles and the pressure
                // values. A run ends where the state changes.
                SegmentState segmentState = KeyboardModel.segmentAt(0, rotationAngleByPoint, pressureByPoint);
                int count2 = touchPath.size();
                int segmentStart = 0;
                for (int index = 1; index < count2; index++) {
                    SegmentState segmentState2 = KeyboardModel.segmentAt(index, rotationAngleByPoint, pressureByPoint);
                    // A run closes when the state changes, or at the last sample. On a change the
                    // run stops one sample earlier. At the last sample that sample is included,
                    // even if its state differs from the run's.
                    if (segmentState2 != segmentState || index == touchPath.size() - 1) {
                        int endPoint;
                        if (index == touchPath.size() - 1) {
                            endPoint = index;
                        } else {
                            endPoint = index - 1;
                        }
                        LinkedHashSet keysInSegment = new LinkedHashSet<>();
                        for (Map.Entry entry : (Set<Map.Entry>) keyContactByPath.entrySet()) {
                            Character key3 = (Character) entry.getKey();
                            KeyHit hit = (KeyHit) entry.getValue();
                            // A crossed key belongs to a run if any sample from the run's start to
                            // its end lies within 60 units (3600 = 60²) of the crossing point. The
                            // break at endPoint stops the scan at the end of the run.
                            if (segmentStart <= endPoint) {
                                for (int checkPoint = segmentStart; checkPoint < touchPath.size(); checkPoint++) {
                                    TouchSample sample = touchPath.get(checkPoint);
                                    PointF hitPoint = hit.point;
                                    float keyDx = sample.x - hitPoint.x;
                                    float keyDy = sample.y - hitPoint.y;
                                    if (keyDy * keyDy + keyDx * keyDx < 3600.0f) {
                                        keysInSegment.add(key3);
                                        break;
                                    }
                                    if (checkPoint == endPoint) {
                                        break;
                                    }
                                }
                            }
                        }
                        float segmentPressure;
                        // Average value over the run, taken only when the run spans at least two
                        // samples and lies inside the array. A single-sample run gets 0.
                        if (segmentStart < endPoint && segmentStart < pressureByPoint.length) {
                            int lastIndex = Math.min(endPoint, pressureByPoint.length - 1);
                            int summed = 0;
                            float pressureTotal = 0.0f;
                            for (int k = segmentStart; k <= lastIndex; k++) {
                                pressureTotal += pressureByPoint[k];
                                summed++;
                            }
                            if (summed > 0) {
                                segmentPressure = pressureTotal / summed;
                            } else {
                                segmentPressure = 0.0f;
                            }
                        } else {
                            segmentPressure = 0.0f;
                        }
                        float segmentTurn;
                        // Mean absolute turn angle over the run, with the same span rules as the
                        // average value above.
                        if (segmentStart < endPoint && segmentStart < rotationAngleByPoint.length) {
                            int lastIndex = Math.min(endPoint, rotationAngleByPoint.length - 1);
                            int summed = 0;
                            float turnTotal = 0.0f;
                            for (int k = segmentStart; k <= lastIndex; k++) {
                                turnTotal += Math.abs(rotationAngleByPoint[k]);
                                summed++;
                            }
                            if (summed > 0) {
                                segmentTurn = turnTotal / summed;
                            } else {
                                segmentTurn = 0.0f;
                            }
                        } else {
                            segmentTurn = 0.0f;
                        }
                        segmentList.add(new SegmentRun(segmentStart, endPoint, segmentState, segmentPressure, segmentTurn, keysInSegment));
                        // The next run starts at the sample where the state changed.
                        segmentStart = index;
                        segmentState = segmentState2;
                    }
                }
            }

            // The default confidence is 0.5. If no turn points were found, this value stands in
            // for the fraction in the blend below.
            float averageAbsCurvature = 0.5f;
            if (touchPath.size() >= 3) {
                // The fraction of turn points whose isTurn flag is set. With 2 of 5 flagged it
                // becomes 0.4.
                if (!directionReversalIndices.isEmpty()) {
                    int sharpCount;
                    if (directionReversalIndices.isEmpty()) {
                        sharpCount = 0;
                    } else {
                        int pointCount = directionReversalIndices.size();
                        sharpCount = 0;
                        for (int k = 0; k < pointCount; k++) {
                            Object point = directionReversalIndices.get(k);
                            if (((PathPoint) point).isTurn && ++sharpCount < 0) {
                                ListOps.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    averageAbsCurvature = (float) sharpCount / directionReversalIndices.size();
                }
                int speedSamples = touchPath.size();
                float speedRegularity;
                if (speedSamples < 2) {
                    speedRegularity = 1.0f;
                } else {
                    // Regularity is one minus the coefficient of variation of the sample values,
                    // clamped to [0, 1]. A mean of 4 with a standard deviation of 2 gives 1 − 0.5
                    // = 0.5. A mean of zero counts as fully irregular.
                    int n = Math.min(speedSamples, pressureByPoint.length);
                    float sum = 0.0f;
                    float sumSq = 0.0f;
                    for (int k = 0; k < n; k++) {
                        float value = pressureByPoint[k];
                        sum += value;
                        sumSq += value * value;
                    }
                    float total = n;
                    float mean = sum / total;
                    float stdDev = (float) Math.sqrt(Math.max(0.0f, sumSq / total - mean * mean));
                    speedRegularity = 1.0f - ValueRanges.clampFloat(mean > 0.0f ? stdDev / mean : 1.0f, 0.0f, 1.0f);
                }
                int turnSamples = touchPath.size();
                float smoothness;
                if (turnSamples < 3) {
                    smoothness = 1.0f;
                } else {
                    // Smoothness falls as the mean absolute turn angle rises, reaching 0 at 1.5
                    // radians. A mean of 0.3 gives 1 − 0.2 = 0.8.
                    int n = Math.min(turnSamples, rotationAngleByPoint.length);
                    float turnTotal = 0.0f;
                    for (int k = 0; k < n; k++) {
                        turnTotal += Math.abs(rotationAngleByPoint[k]);
                    }
                    smoothness = 1.0f - ValueRanges.clampFloat(turnTotal / n / 1.5f, 0.0f, 1.0f);
                }
                // Blends the three measures with weights 0.35, 0.25 and 0.4. With smoothness 0.8,
                // regularity 0.5 and fraction 0.4: 0.28 + 0.125 + 0.16 = 0.565.
                averageAbsCurvature = ValueRanges.clampFloat(smoothness * 0.35f + (speedRegularity * 0.25f + averageAbsCurvature * 0.4f), 0.0f, 1.0f);
            }

            LengthStats cornersHandled;
            // Paths with fewer than five samples skip corner detection and get an empty
            // LengthStats that records only the sample count.
            if (touchPath.size() < 5) {
                int pathSize = touchPath.size();
                cornersHandled = new LengthStats(emptyList, 0, 2, pathSize);
            } else {
                // Indices kept by recursive line simplification with a 15 px tolerance
                List keyIndices;
                if (touchPath.size() <= 2) {
                    keyIndices = IterableCopies.toList(ListOps.indices(touchPath));
                } else {
                    ArrayList simplified = new ArrayList<>();
                    keyIndices = simplified;
                    // Iterative recursive line simplification using an explicit stack of index
                    // ranges. The two ends are always kept, and a range is split at its farthest
                    // interior point while that point lies more than 15 units off the chord.
                    GrowableDeque pending = new GrowableDeque();
                    pending.addLast(new Pair(Integer.valueOf(0), Integer.valueOf(touchPath.size() - 1)));
                    boolean[] keep = new boolean[touchPath.size()];
                    keep[0] = true;
                    keep[touchPath.size() - 1] = true;
                    while (!pending.isEmpty()) {
                        Pair range = (Pair) pending.removeLast();
                        int from = ((Number) range.getFirst()).intValue();
                        int to = ((Number) range.getSecond()).intValue();
                        // A range whose two ends are adjacent has no interior sample to test.
                        if (to - from >= 2) {
                            TouchSample startSample = touchPath.get(from);
                            TouchSample endSample = touchPath.get(to);
                            float endX = endSample.x;
                            float endY = endSample.y;
                            float startX = startSample.x;
                            float startY = startSample.y;
                            float chordX = endX - startX;
                            float chordY = endY - startY;
                            float chordLen = (float) Math.sqrt(chordY * chordY + chordX * chordX);
                            // If a range starts and ends at almost the same spot, the chord has no
                            // direction, so the range is not split and its interior samples are
                            // dropped.
                            if (!(chordLen < 0.001f)) {
                                int farthest = from;
                                float maxDistance = 0.0f;
                                for (int k = from + 1; k < to; k++) {
                                    TouchSample sample = touchPath.get(k);
                                    float cross = sample.x * chordY - sample.y * chordX;
                                    // The distance from the sample to the line through the chord
                                    // is the absolute cross product divided by the chord length.
                                    float distance = Math.abs(endSample.x * startY + cross - startSample.x * endY) / chordLen;
                                    if (distance > maxDistance) {
                                        maxDistance = distance;
                                        farthest = k;
                                    }
                                }
                                if (maxDistance > 15.0f) {
                                    keep[farthest] = true;
                                    pending.addLast(new Pair(Integer.valueOf(from), Integer.valueOf(farthest)));
                                    pending.addLast(new Pair(Integer.valueOf(farthest), Integer.valueOf(to)));
                                }
                            }
                        }
                    }
                    int pathSize = touchPath.size();
                    // Collects the kept indices in ascending order, whatever order the stack
                    // handled the ranges in.
                    for (int k = 0; k < pathSize; k++) {
                        if (keep[k]) {
                            simplified.add(Integer.valueOf(k));
                        }
                    }
                }

                ArrayList corners = new ArrayList<>();
                // Only interior kept points are corner candidates, so the first and last samples
                // never become corners.
                int lastKeyIndex = keyIndices.size() - 1;
                int position = 1;
                while (position < lastKeyIndex) {
                    int previousIndex = ((Number) keyIndices.get(position - 1)).intValue();
                    int cornerIndex = ((Number) keyIndices.get(position)).intValue();
                    position++;
                    int nextIndex = ((Number) keyIndices.get(position)).intValue();
                    TouchSample previous = touchPath.get(previousIndex);
                    TouchSample corner = touchPath.get(cornerIndex);
                    TouchSample next = touchPath.get(nextIndex);
                    float cornerX = corner.x;
                    float cornerY = corner.y;
                    float angleThreshold = 1.22f;
                    float previousX = previous.x;
                    float previousY = previous.y;
                    float inX = cornerX - previousX;
                    float inY = cornerY - previousY;
                    float nextX = next.x;
                    float nextY = next.y;
                    float outX = nextX - cornerX;
                    float outY = nextY - cornerY;
                    float inLen = (float) Math.sqrt(inY * inY + inX * inX);
                    float outLen = (float) Math.sqrt(outY * outY + outX * outX);
                    // Both legs must be at least 25 units long, which keeps jitter on very short
                    // legs from counting as a corner.
                    if (!(inLen < 25.0f) && !(outLen < 25.0f)) {
                        // This is the turning angle: 0 for a straight line and π for a reversal.
                        // The cosine is clamped because rounding can push it just outside [−1, 1],
                        // where acos returns NaN.
                        float cornerAngle = (float) Math.acos(ValueRanges.clampFloat((inY * outY + inX * outX) / (outLen * inLen), -1.0f, 1.0f));
                        Pair nearestKeyInfo = KeyboardModel.nearestKey(corner, keyPositions);
                        Character nearestKey = (Character) nearestKeyInfo.getFirst();
                        float nearestDistance = ((Number) nearestKeyInfo.getSecond()).floatValue();
                        PointF cornerPoint = new PointF(cornerX, cornerY);
                        float angle;
                        // If a key centre lies between 5 and 58 units from the corner, the turn is
                        // also measured as if the path had passed through that centre.
                        if (nearestKey != null && nearestDistance < 58.0f && nearestDistance > 5.0f) {
                            // Prefer the nearby key's centre when routing through it makes a sharper turn
                            PointF keyPoint = keyPositions.get(nearestKey);
                            float keyX = keyPoint.x;
                            float keyInX = keyX - previous.x;
                            float keyY = keyPoint.y;
                            float keyInY = keyY - previousY;
                            float keyOutX = next.x - keyX;
                            float keyOutY = nextY - keyY;
                            float keyInLen = (float) Math.sqrt(keyInY * keyInY + keyInX * keyInX);
                            float keyOutLen = (float) Math.sqrt(keyOutY * keyOutY + keyOutX * keyOutX);
                            if (keyInLen >= 25.0f && keyOutLen >= 25.0f) {
                                angle = (float) Math.acos(ValueRanges.clampFloat((keyInY * keyOutY + keyInX * keyOutX) / (keyInLen * keyOutLen), -1.0f, 1.0f));
                                // The key centre replaces the sample position when going through
                                // it makes the sharper turn, and the larger angle is kept.
                                if (angle > cornerAngle) {
                                    cornerPoint = new PointF(keyPoint.x, keyPoint.y);
                                } else {
                                    angle = cornerAngle;
                                }
                            } else {
                                angle = cornerAngle;
                            }
                        } else {
                            angle = cornerAngle;
                        }
                        // The slowdown is the sample value at the corner divided by
                        // KeyboardModel.localAverage around it. If that average is 0.01 or less,
                        // the ratio is set to 1 so it never marks the corner as slowed.
                        float cornerPressure = cornerIndex < pressureByPoint.length ? pressureByPoint[cornerIndex] : 0.0f;
                        float localPressure = KeyboardModel.localAverage(pressureByPoint, cornerIndex);
                        float slowdown;
                        if (localPressure > 0.01f) {
                            slowdown = cornerPressure / localPressure;
                        } else {
                            slowdown = 1.0f;
                        }
                        boolean sharpTurn = angle > 1.22f;
                        boolean slowed = slowdown < 0.35f;
                        int nearbyKeyCount = 0;
                        for (PointF otherKey : keyPositions.values()) {
                            float otherDx = cornerX - otherKey.x;
                            float otherDy = cornerY - otherKey.y;
                            // Counts key centres within 55 units (3025 = 55²). Four or more make
                            // the corner crowded, which lowers the angle needed to confirm it from
                            // 1.22 to 1.098.
                            if (otherDy * otherDy + otherDx * otherDx < 3025.0f) {
                                nearbyKeyCount++;
                            }
                        }
                        boolean crowded = nearbyKeyCount >= 4;
                        if (crowded) {
                            angleThreshold = 1.098f;
                        }
                        // A corner is confirmed by a turn above 1.22 rad (about 70°), by a
                        // slowdown below 0.35, or by crowding combined with a turn above 1.098. An
                        // angle of 1.15 is confirmed only when crowded.
                        boolean confirmed = sharpTurn || slowed || (crowded && angle > angleThreshold);
                        // Corners that are not confirmed are still recorded if they turn more than
                        // 0.854 rad (about 49°). They are stored with confirmed = false.
                        if (confirmed || angle > 0.85400003f) {
                            corners.add(new Corner(cornerIndex, cornerPoint, angle, slowdown, nearestKey, confirmed));
                        }
                    }
                }

                // Keys lying close to a long simplified segment may be passed-through corners too
                if (keyIndices.size() >= 2) {
                    int lastStart = keyIndices.size() - 1;
                    for (int k = 0; k < lastStart; k++) {
                        int fromIndex = ((Number) keyIndices.get(k)).intValue();
                        int toIndex = ((Number) keyIndices.get(k + 1)).intValue();
                        TouchSample fromSample = touchPath.get(fromIndex);
                        TouchSample toSample = touchPath.get(toIndex);
                        float fromX = fromSample.x;
                        float fromY = fromSample.y;
                        float chordX = toSample.x - fromX;
                        float chordY = toSample.y - fromY;
                        float chordLen = (float) Math.sqrt(chordY * chordY + chordX * chordX);
                        // Chords shorter than 35 units are skipped, so only long straight
                        // stretches can add keys the path passes through.
                        if (!(chordLen < 35.0f)) {
                            // The angle is measured against the kept points before and after this
                            // chord. At either end of the list the chord's own endpoint stands in.
                            int beforeIndex = k > 0 ? ((Number) keyIndices.get(k - 1)).intValue() : fromIndex;
                            int afterPosition = k + 2;
                            int afterIndex = afterPosition < keyIndices.size() ? ((Number) keyIndices.get(afterPosition)).intValue() : toIndex;
                            TouchSample before = touchPath.get(beforeIndex);
                            TouchSample after = touchPath.get(afterIndex);
                            keyLoop:
                            for (Map.Entry<Character, PointF> entry : keyPositions.entrySet()) {
                                Character key = entry.getKey();
                                char keyChar = key;
                                PointF value = entry.getValue();
                                // Skips keys already named as a corner's nearest key. Corners
                                // added in this loop join the same list, so each key is added at
                                // most once across all chords.
                                if (!corners.isEmpty()) {
                                    int cornerCount = corners.size();
                                    for (int c = 0; c < cornerCount; c++) {
                                        Character cornerKey = ((Corner) corners.get(c)).nearestKey;
                                        if (cornerKey != null && cornerKey.charValue() == keyChar) {
                                            continue keyLoop;
                                        }
                                    }
                                }
                                float offsetX = value.x - fromX;
                                // Projects the key centre onto the chord, with t clamped to [0.1,
                                // 0.9]. Keys beside the chord's first or last 10 % are measured
                                // against a point 10 % in from that end.
                                float t = ValueRanges.clampFloat(((value.y - fromY) * chordY + offsetX * chordX) / (chordLen * chordLen), 0.1f, 0.9f);
                                float perpendicularX = value.x - (t * chordX + fromX);
                                float perpendicularY = value.y - (t * chordY + fromY);
                                // Keys more than 58 units from the chord at the projected point
                                // are ignored.
                                if (!((float) Math.sqrt(perpendicularY * perpendicularY + perpendicularX * perpendicularX) > 58.0f)) {
                                    float keyX = value.x;
                                    float keyInX = keyX - before.x;
                                    float keyY = value.y;
                                    float keyInY = keyY - before.y;
                                    float keyOutX = after.x - keyX;
                                    float keyOutY = after.y - keyY;
                                    float keyInLen = (float) Math.sqrt(keyInY * keyInY + keyInX * keyInX);
                                    float keyOutLen = (float) Math.sqrt(keyOutY * keyOutY + keyOutX * keyOutX);
                                    if (!(keyInLen < 25.0f) && !(keyOutLen < 25.0f)) {
                                        float angle = (float) Math.acos(ValueRanges.clampFloat((keyOutY * keyInY + keyInX * keyOutX) / (keyOutLen * keyInLen), -1.0f,
                                                1.0f));
                                        if (!(angle < 0.85400003f)) {
                                            // A passed-through key has no sample of its own, so it
                                            // is placed at the middle index of the chord, with
                                            // slowdown 1 and its centre as the position.
                                            int middleIndex = (fromIndex + toIndex) / 2;
                                            PointF keyCorner = new PointF(value.x, value.y);
                                            corners.add(new Corner(middleIndex, keyCorner, angle, 1.0f, key, angle > 1.22f));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                int confirmedCount;
                if (corners.isEmpty()) {
                    confirmedCount = 0;
                } else {
                    int cornerCount = corners.size();
                    confirmedCount = 0;
                    for (int k = 0; k < cornerCount; k++) {
                        Object corner = corners.get(k);
                        // Counts corners with isSharp set.
                        if (((Corner) corner).isSharp && ++confirmedCount < 0) {
                            ListOps.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                // With nine such corners, minimumLength is max(2, 9 − 6) = 3. Six or fewer leave
                // it at 2.
                int minimumLength = Math.max(2, confirmedCount - 6);
                int pathSize = touchPath.size();
                cornersHandled = new LengthStats(corners, confirmedCount, minimumLength, pathSize);
            }

            // Runs of at least three slow samples
            List directionSampleIndices = emptyList;
            if (touchPath.size() >= 3) {
                ArrayList spans = new ArrayList<>();
                directionSampleIndices = spans;
                int length = pressureByPoint.length;
                // Finds runs of consecutive sample values below 3. runStart is −1 while no run is
                // open.
                int runStart = -1;
                for (int k = 0; k < length; k++) {
                    if (pressureByPoint[k] < 3.0f) {
                        if (runStart == -1) {
                            runStart = k;
                        }
                    } else if (runStart != -1) {
                        int runEnd = k - 1;
                        // Only runs of at least three samples go to KeyboardModel.findSlowSpan,
                        // and a null result is dropped.
                        if (runEnd - runStart + 1 >= 3) {
                            SlowSpan span = KeyboardModel.findSlowSpan(touchPath, runStart, runEnd, keyPositions);
                            if (span != null) {
                                spans.add(span);
                            }
                        }
                        runStart = -1;
                    }
                }
                // A run still open at the end of the array is closed here, with the last index as
                // its end.
                if (runStart != -1) {
                    int runEnd = pressureByPoint.length - 1;
                    if (runEnd - runStart + 1 >= 3) {
                        SlowSpan span = KeyboardModel.findSlowSpan(touchPath, runStart, runEnd, keyPositions);
                        if (span != null) {
                            spans.add(span);
                        }
                    }
                }
            }
            touchInfo = new LayoutInfo(directionReversalIndices, directionSegments, averageAbsCurvature, pressureByPoint, rotationAngleByPoint, keyContactByPath, cornersHandled, directionSampleIndices);
        }

        float confidence = touchInfo.confidence;
        Pair scoreSplit;
        // Picks a weight pair from the confidence carried by touchInfo, and each pair sums to 1. A
        // confidence of 0.7 gives 0.72 and 0.28. The placeholder's 0.5 gives 0.6 and 0.4.
        if (confidence > 0.8f) {
            scoreSplit = new Pair(Float.valueOf(0.85f), Float.valueOf(0.15f));
        } else if (confidence > 0.6f) {
            scoreSplit = new Pair(Float.valueOf(0.72f), Float.valueOf(0.28f));
        } else if (confidence > 0.4f) {
            scoreSplit = new Pair(Float.valueOf(0.6f), Float.valueOf(0.4f));
        } else {
            scoreSplit = new Pair(Float.valueOf(0.52f), Float.valueOf(0.48f));
        }
        float lengthScore = ((Number) scoreSplit.getFirst()).floatValue();
        float confidenceScore = ((Number) scoreSplit.getSecond()).floatValue();

        float leftX = Float.MAX_VALUE;
        float topY = Float.MAX_VALUE;
        float rightX = Float.MIN_VALUE;
        float bottomY = Float.MIN_VALUE;
        for (TouchSample touchSample : touchPath) {
            leftX = Math.min(leftX, touchSample.x);
            rightX = Math.max(rightX, touchSample.x);
            topY = Math.min(topY, touchSample.y);
            bottomY = Math.max(bottomY, touchSample.y);
        }
        // Widens the samples' bounding box by 50 units on every side. Any key whose centre falls
        // inside it, edges included, joins nearbyKeys in keyPositions order.
        float expandedLeft = leftX - 50.0f;
        float expandedTop = topY - 50.0f;
        float expandedRight = rightX + 50.0f;
        float expandedBottom = bottomY + 50.0f;
        LinkedHashSet<Character> nearbyKeys = new LinkedHashSet<>();
        for (Character key4 : keyPositions.keySet()) {
            PointF keyPoint2 = keyPositions.get(key4);
            float keyX2 = keyPoint2.x;
            if (keyX2 >= expandedLeft && keyX2 <= expandedRight) {
                float keyY2 = keyPoint2.y;
                if (keyY2 >= expandedTop && keyY2 <= expandedBottom) {
                    nearbyKeys.add(key4);
                }
            }
        }

        // Path length is the sum of the Euclidean lengths of the sample-to-sample steps. It is 0
        // for fewer than two samples.
        float pathLength = 0.0f;
        for (int m = 1; m < touchPath.size(); m++) {
            float pathDx = touchPath.get(m).x - touchPath.get(m - 1).x;
            float pathDy = touchPath.get(m).y - touchPath.get(m - 1).y;
            pathLength += (float) Math.sqrt(pathDy * pathDy + pathDx * pathDx);
        }

        // Averages touchInfo.spacings. An empty array, as in the placeholder for short paths,
        // gives 0.
        float[] weights = touchInfo.spacings;
        float averageWeight;
        if (weights.length == 0) {
            averageWeight = 0.0f;
        } else {
            float weightTotal = 0.0f;
            for (float weight : weights) {
                weightTotal += weight;
            }
            averageWeight = weightTotal / weights.length;
        }
        // slowStroke is passed on as smallScale to buildKeyCandidates, which then halves distances
        // to the first sample.
        boolean slowStroke = averageWeight < 18.0f;

        // Keys in the top and bottom thirds of the layout
        Set edgeKeys;
        // When the average is 12 or less, edgeKeys stays the shared empty set.
        if (averageWeight <= 12.0f) {
            edgeKeys = ImmutableEmptySet.INSTANCE;
        } else {
            float minKeyY = Float.MAX_VALUE;
            float maxKeyY = Float.MIN_VALUE;
            for (Map.Entry<Character, PointF> entry : keyPositions.entrySet()) {
                float keyY = entry.getValue().y;
                if (keyY < minKeyY) {
                    minKeyY = keyY;
                }
                if (keyY > maxKeyY) {
                    maxKeyY = keyY;
                }
            }
            // The band is a third of the vertical spread of the key centres. Key y values from 100
            // to 400 give a band of 99, so keys at or above 199 or at or below 301 are kept.
            float band = (maxKeyY - minKeyY) * 0.33f;
            float upperLimit = minKeyY + band;
            float lowerLimit = maxKeyY - band;
            HashSet<Character> outerKeys = new HashSet<>(12);
            edgeKeys = outerKeys;
            for (Map.Entry<Character, PointF> entry : keyPositions.entrySet()) {
                Character key = entry.getKey();
                float keyY = entry.getValue().y;
                // Keys strictly between the two limits are skipped, so only the top and bottom
                // bands are collected.
                if (!(keyY <= upperLimit) && !(keyY >= lowerLimit)) {
                    continue;
                }
                outerKeys.add(key);
            }
        }

        // Every crossed key goes into strongByPressure, lowercased, so upper- and lower-case forms
        // of a key become one entry.
        Map hits = touchInfo.anchoredKeys;
        HashSet<Character> strongByPressure = new HashSet<>(hits.size());
        for (Character hitKey : (Set<Character>) hits.keySet()) {
            strongByPressure.add(Character.toLowerCase(hitKey.charValue()));
        }
        HashSet<Character> candidateKeys2 = new HashSet<>(hits.size());
        Iterator hitIterator = hits.entrySet().iterator();
        List points;
        hitLoop:
        while (true) {
            boolean hasNext = hitIterator.hasNext();
            // points is assigned before the exit check on every pass, so it holds
            // touchInfo.pathPoints after the loop even when the crossing map is empty.
            points = touchInfo.pathPoints;
            if (!hasNext) {
                break;
            }
            Map.Entry entry3 = (Map.Entry) hitIterator.next();
            char key5 = (Character) entry3.getKey();
            KeyHit value = (KeyHit) entry3.getValue();
            char mainKeyChar = Character.toLowerCase(key5);
            // A crossed key enters candidateKeys2 only if its crossing's value exceeds 1.5 and no
            // turn point flagged isTurn has the same nearest key, compared in lowercase.
            if (value.pressure > 1.5f) {
                if (!points.isEmpty()) {
                    for (PathPoint point : (List<PathPoint>) points) {
                        if (point.isTurn) {
                            Character pointKey = point.nearestKey;
                            if (pointKey != null && Character.toLowerCase(pointKey.charValue()) == mainKeyChar) {
                                continue hitLoop;
                            }
                        }
                    }
                }
                candidateKeys2.add(mainKeyChar);
            }
        }

        // Counts the turn points flagged isTurn, which feeds the candidate count below.
        int strongCount = 0;
        for (PathPoint point : (List<PathPoint>) points) {
            if (point.isTurn) {
                strongCount++;
            }
        }
        // topK2 is the larger of two clamped values. The first is the isTurn count plus 2, capped
        // by a strokeSize tier between 3 and 20. The second is strokeSize / 14 clamped to [2, 20].
        // For strokeSize 60 and three flagged points: min(5, 6) = 5 against 60 / 14 = 4, so the
        // result is 5.
        int topK2 = Math.max(ValueRanges.clampInt(strongCount + 2, 2,
                strokeSize < 35 ? 3 : strokeSize < 50 ? 4 : strokeSize < 70 ? 6 : strokeSize < 100 ? 8 : strokeSize < 150 ? 12 : strokeSize < 200 ? 16 : 20),
                ValueRanges.clampInt(strokeSize / 14, 2, 20));
        // The start and end anchors are computed last, from the same path and key map.
        // buildKeyCandidates reads touchPath.get(0), so it needs at least one sample.
        KeyCandidates keyCandidates = buildKeyCandidates(touchPath, keyPositions, slowStroke);
        EndAnchor endAnchor = closestToRecentCentroid(touchPath, keyPositions);
        return new StrokeAnalysis(touchPath, pathLength, nearbyKeys, touchInfo, keyCandidates, endAnchor, strongByPressure, candidateKeys2, topK2, edgeKeys, lengthScore, confidenceScore, strokeSize);
    }
}
