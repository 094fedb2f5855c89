package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Next-word predictor of the suggestion pipeline: the words the user most often typed after a
 * word, from the learned bigrams of the word-frequency repository (cached there).
 */
class BigramPredictor(
    @JvmField val repository: DatabaseHolder,
) {
    /** Where predictions are computed (BackgroundJob kind 11 switches to it). */
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * A getter, not a stored field: each access reads repository.bigramDao anew.
     */
    val bigramDao get() = repository.bigramDao

    /** At most limit words that followed previousWord in language, most frequent first. */
    suspend fun predict(previousWord: String, language: String, limit: Int): Set<String> =
        if (limit <= 0) emptySet() else BigramPredictionLoader(previousWord, repository, language, limit).load()
}
