package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The collectors that SuggestionTask kind 8 launches for a ThemeFragment (kind 0 and 1). Nothing
 * creates that task, and the fragment has nothing for them to follow, so they end at once.
 */
class ThemeCollector(
    @Suppress("UNUSED_PARAMETER") fragment: ThemeFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once, so the launching coroutine completes without collecting anything.
     */
    override suspend fun invoke(scope: CoroutineScope) {}
}
