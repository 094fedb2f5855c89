package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Block run on the main dispatcher by BackgroundWorkCoroutine task 24, under its shrunk name: applies
 * the detected language (kind 0) or the fallback candidate (kind 1) through the detector owner.
 */
class hi1(
    @JvmField val owner: ki1,
    @JvmField val language: String,
    completion: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.apply(language, kind == 1)
    }
}
