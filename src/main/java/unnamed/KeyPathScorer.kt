/*
 * Collects flow values to keep a CoroutineOwner's key data up to date, with the kind chosen at
 * construction deciding what each value does. Kind 0 takes a word list and runs a WordPathTask for
 * each word on the owner's dispatcher, one after another. Kind 1 clears the path and score caches.
 * Any other kind stores a key-position map and its mean key spacing. Kinds 0 and 1 do nothing
 * unless owner.isReady.
 */
package unnamed

import android.graphics.PointF
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.sqrt

class KeyPathScorer(
    @JvmField val owner: CoroutineOwner,
    @JvmField val kind: Int,
) : ContinuationCollector {
    fun scoreWords(
        words: List<*>,
        completion: Continuation<Any?>,
    ): Any? {
        // A ScoreWordsContinuation is reused only when its top label bit is set, which marks a
        // resumption; subtracting the bit restores the real label. Otherwise a new one wraps
        // completion.
        val continuation: ScoreWordsContinuation =
            if (completion is ScoreWordsContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                completion.label = completion.label - Int.MIN_VALUE
                completion
            } else {
                ScoreWordsContinuation(this, completion)
            }
        val result = continuation.result
        val scorer: CoroutineOwner
        val iterator: Iterator<*>
        val index: Int
        when (continuation.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // Readiness is checked once at the start, not again between words.
                if (!owner.isReady) {
                    return Unit
                }
                scorer = owner
                iterator = words.iterator()
                index = 0
            }
            1 -> {
                index = continuation.index
                iterator = continuation.iterator
                scorer = continuation.owner
                ResultChecks.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        while (iterator.hasNext()) {
            val word = iterator.next() as String
            val dispatcher = scorer.dispatcher
            val task = WordPathTask(scorer, word, null, 0)
            // Owner, iterator and index are saved before each call so a resumption at label 1
            // continues with the next word.
            continuation.owner = scorer
            continuation.iterator = iterator
            continuation.index = index
            continuation.label = 1
            // Each word's task must finish before the next word starts.
            if (ContextCalls.withContext(dispatcher, task, continuation) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    override fun emitWith(
        value: Any?,
        completion: Continuation<Any?>,
    ): Any? {
        when (kind) {
            0 -> return scoreWords(value as List<*>, completion)
            1 -> {
                if (owner.isReady) {
                    // The caches are left untouched while the owner is not ready.
                    owner.pathCache.clear()
                    owner.scoreCache.clear()
                }
                return Unit
            }
            else -> {
                val map = value as Map<Char, PointF>
                owner.keyPositions = map
                // Mean distance from each key to its nearest neighbour
                var density = 0.0
                // With fewer than two keys the spacing stays 0.0.
                if (map.size >= 2) {
                    val pointSet = map.values.toTypedArray()
                    var total = 0.0
                    for (i in pointSet.indices) {
                        var nearest = Double.MAX_VALUE
                        for (j in pointSet.indices) {
                            if (i != j) {
                                val dx = (pointSet[i].x - pointSet[j].x).toDouble()
                                val dy = (pointSet[i].y - pointSet[j].y).toDouble()
                                // Squared distance is compared and the square root is taken once
                                // per key; for keys at (0,0), (3,4) and (0,10), the nearest
                                // distances are 5, 5 and about 6.71, so the mean is about 5.57.
                                val dist = dy * dy + dx * dx
                                if (dist < nearest) {
                                    nearest = dist
                                }
                            }
                        }
                        if (nearest != Double.MAX_VALUE) {
                            total = sqrt(nearest) + total
                        }
                    }
                    density = total / pointSet.size
                }
                // The spacing is stored even when it is 0.0.
                owner.keySpacing = density
                return Unit
            }
        }
    }
}
