package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Block of BackgroundJob kind 11, run on the predictor's dispatcher: the next-word predictions
 * (a Set of words) after previousWord in language, at most limit.
 */
class PredictionTask(
    @JvmField val limit: Int,
    completion: Continuation<Any?>?,
    @JvmField val predictor: BigramPredictor,
    @JvmField val previousWord: String?,
    @JvmField val language: String,
) : suspend (CoroutineScope) -> Set<String> {
    override suspend fun invoke(scope: CoroutineScope): Set<String> = predictor.predict(previousWord.orEmpty(), language, limit)
}
