package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Decodes one finished swipe off the touch thread: the detector's engine turns the copied samples
 * into ranked words and hands them to its result sink. [sequence] is the number of points the
 * sampler took for the stroke. The continuation argument is not used.
 */
class SwipeDecodeTask(
    private val detector: SwipeDetector,
    private val points: List<TouchSample>,
    private val sequence: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val engine = detector.engine
        // For fewer than two points or an empty key map, decode returns an empty list and publish
        // then does nothing.
        val words = engine.decode(points, sequence)
        engine.publish(words)
    }
}
