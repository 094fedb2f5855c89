/*
 * Runs a timed loop, one tick every 50 ms while the owner stays active. On each tick it reads the
 * current swipe path and key centers and removes keys from the owner's candidateList. How many
 * keys it removes grows with how long the path has been idle and how many ticks have passed. It
 * shares the owner's generation counter, lastUpdated timestamp and wordMap. Ticks are scheduled
 * against an absolute target time, so late ticks do not push later ones back.
 */
package unnamed

import android.graphics.PointF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TouchPredictionLoop(
    private val owner: SwipeInference,
) {
    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
    suspend fun run(scope: CoroutineScope) {
        // Ticks every 50 ms
        var nextTick = System.nanoTime() + 50_000_000L

        // If the context has no Job, it is treated as active.
        val jobCompleted = scope.coroutineContext[Job]?.let { !it.isActive } ?: false
        if (jobCompleted || !owner.isActive) {
            return
        }

        // The wait is never below 1 ms, even when the target time has already passed.
        val firstDelayMs = ((nextTick - System.nanoTime()) / 1_000_000L).coerceAtLeast(1L)
        kotlinx.coroutines.delay(firstDelayMs)

        while (owner.isActive) {
            val currentPathPoints = owner.listener?.pathPoints() ?: emptyList()

            // With fewer than 3 points nothing is removed, but generation still advances.
            if (currentPathPoints.size >= 3) {
                val wordMap = owner.wordMap
                if (wordMap.isNotEmpty()) {
                    val lastPointTimeNs = owner.lastUpdated
                    val timeSinceLastMs = (System.nanoTime() - lastPointTimeNs) / 1_000_000L

                    // The longer the pause and the more ticks passed, the wider the set of keys considered
                    when {
                        // Branches are tried in order and the first match wins. A 350 ms pause
                        // with generation 2 falls to the second branch, and a 250 ms pause with
                        // generation 5 also takes the second branch.
                        timeSinceLastMs >= 300L && owner.generation >= 3 -> {
                            val inBounds = WordFrequencyCache.keysInPathBounds(currentPathPoints, wordMap)
                            val comparison = computeComparisonLetters(currentPathPoints, wordMap)
                            // Keys near the path are removed only when at least two of them match.
                            if (comparison.size >= 2) {
                                owner.candidateList.removeAll { it in comparison }
                            }
                            if (inBounds.isNotEmpty()) {
                                owner.candidateList.removeAll { it in inBounds }
                            }
                        }
                        timeSinceLastMs >= 200L && owner.generation >= 2 -> {
                            val inBounds = WordFrequencyCache.keysInPathBounds(currentPathPoints, wordMap)
                            if (inBounds.isNotEmpty()) {
                                owner.candidateList.removeAll { it in inBounds }
                            }
                        }
                        timeSinceLastMs >= 100L && owner.generation >= 1 -> {
                            // Only the start of the path is used here.
                            val candidateLetters = computeImmediateCandidates(currentPathPoints, wordMap)
                            if (candidateLetters.isNotEmpty()) {
                                owner.candidateList.removeAll { it in candidateLetters }
                            }
                        }
                    }
                }
            }

            // Generation counts every tick, whether or not anything was removed.
            owner.generation++
            nextTick += 50_000_000L

            val stillActive = scope.coroutineContext[Job]?.isActive ?: true
            if (!stillActive || !owner.isActive) break

            // The target advances by exactly 50 ms each tick. A tick that ran 30 ms late waits
            // only about 20 ms, and one more than 50 ms late waits 1 ms.
            val remainingDelayMs = ((nextTick - System.nanoTime()) / 1_000_000L).coerceAtLeast(1L)
            kotlinx.coroutines.delay(remainingDelayMs)
        }
    }

    // Keys whose center lies within a radius of 40 of any point on the path
    private fun computeComparisonLetters(points: List<TouchSample>, keys: Map<Char, PointF>): Set<Char> {
        val result = LinkedHashSet<Char>()
        for (point in points) {
            for ((key, center) in keys) {
                // Keys already found are skipped, so each key is added once, in the order it was
                // first hit.
                if (!result.contains(key)) {
                    val dx = point.x - center.x
                    val dy = point.y - center.y
                    // Comparing squared distances avoids a square root. The test is strict, so a
                    // key exactly on the radius is excluded.
                    if (dy * dy + dx * dx < 1600.0f) {
                        result.add(key)
                    }
                }
            }
        }
        return result
    }

    // Keys whose center lies within a radius of 85 of the average of the first five path points
    private fun computeImmediateCandidates(points: List<TouchSample>, keys: Map<Char, PointF>): Set<Char> {
        if (points.isEmpty()) {
            return emptySet()
        }
        // A path of 3 points averages all 3.
        val count = minOf(5, points.size)
        var sumX = 0.0f
        var sumY = 0.0f
        for (index in 0 until count) {
            sumX += points[index].x
            sumY += points[index].y
        }
        val averageX = sumX / count.toFloat()
        val averageY = sumY / count.toFloat()
        val result = LinkedHashSet<Char>()
        for ((key, center) in keys) {
            val dx = center.x - averageX
            val dy = center.y - averageY
            // A key centered 60 right and 60 below the average gives 3600 + 3600 = 7200, which is
            // under the bound, so it is included.
            if (dy * dy + dx * dx < 7225.0f) {
                result.add(key)
            }
        }
        return result
    }
}
