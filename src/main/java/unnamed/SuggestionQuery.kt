package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Block run on the default dispatcher by suggestionsFor: the words the spell-check manager
 * suggests for key, best first. kind tells which body of the shrunk lambda group this was; only
 * the lookup body (1) exists.
 */
class SuggestionQuery(
    @JvmField val source: CoroutineOwner,
    @JvmField val key: String,
    completion: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> List<String> {
    /**
     * The order from getSuggestions is kept, so the best word stays first.
     */
    override suspend fun invoke(scope: CoroutineScope): List<String> = source.getSuggestions(key).map { it.word }
}
