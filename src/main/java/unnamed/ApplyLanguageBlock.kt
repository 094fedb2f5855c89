package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Block run on the main dispatcher by BackgroundWorkCoroutine task 24: applies the detected
 * language (kind 0) or the fallback candidate (kind 1) through the detector.
 */
class ApplyLanguageBlock(
    @JvmField val detector: LanguageDetector,
    @JvmField val language: String,
    completion: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 1 passes true to apply as the fallback candidate; every other kind passes false.
        detector.apply(language, kind == 1)
    }
}
