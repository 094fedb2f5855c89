package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Block of BackgroundJob kind 11 run on the main dispatcher: shows the formatted next-word
 * predictions on the suggestion strip. kind tells which body of the shrunk lambda group this
 * was; only the strip body (23) exists.
 */
class ScopedAction(
    @JvmField val pipeline: SuggestionPipeline,
    @JvmField val suggestions: List<Suggestion>,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * BackgroundJob starts this on the main dispatcher, because the suggestion strip is a view
     * changed on that thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pipeline.showSuggestions(suggestions)
    }
}
