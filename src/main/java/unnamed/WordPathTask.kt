package unnamed

import android.graphics.PointF
import kotlin.coroutines.Continuation
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope

/**
 * Computes the ideal swipe path of one word on the current layout (kind 0): the centres of its
 * keys, a repeated letter counted once, stored in the owner's path cache, and the path's length
 * in key spacings stored in its score cache. Words with a letter that has no key are skipped.
 * The continuation argument is not used.
 */
class WordPathTask(
    private val owner: CoroutineOwner,
    private val word: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> scoreWord()
            else -> throw IllegalArgumentException("WordPathTask kind $kind has no block")
        }
        return Unit
    }

    private fun scoreWord() {
        // A cached word is not recomputed, so its stored score also stays as it is.
        if (owner.pathCache.containsKey(word)) return
        val keys = owner.keyPositions
        val path = ArrayList<PointF>(word.length)
        var previous: Char? = null
        for (ch in word.lowercase()) {
            // Only adjacent repeats collapse, compared after lowercasing. "Hello" gives h, e, l,
            // o: four points.
            if (ch == previous) continue
            previous = ch
            // Returns before anything is cached, so a word with a missing key is tried again on
            // the next call.
            val centre = keys[ch] ?: return
            path.add(centre)
        }
        var length = 0.0
        // One point, e.g. from "a" or "aa", gives length 0. Keys 100 px apart with a spacing of
        // 100 give a score of 1.0.
        for (i in 1 until path.size) {
            val dx = (path[i].x - path[i - 1].x).toDouble()
            val dy = (path[i].y - path[i - 1].y).toDouble()
            length += sqrt(dx * dx + dy * dy)
        }
        owner.pathCache[word] = path
        // Without a known spacing the length stays in pixels.
        owner.scoreCache[word] = if (owner.keySpacing > 0.0) length / owner.keySpacing else length
    }
}
