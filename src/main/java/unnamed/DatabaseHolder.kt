package unnamed

import com.milaro.keyboard.data.database.KeyboardDatabase
import com.milaro.keyboard.data.database.UserWordBigramDao
import com.milaro.keyboard.data.database.UserWordFrequencyDao
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The word-frequency repository (WordFrequencyRepository): how often the user committed each word
 * and which words followed which, over user_word_frequency and user_word_bigram, with caches in
 * front. Its lookups live beside it (BigramPredictionLoader, KeyboardTasks.getFrequencies,
 * WordDataPruning, the bigram preload of BackgroundWorkCoroutine).
 */
class DatabaseHolder(
    val database: KeyboardDatabase,
    val userWordFrequencyDao: UserWordFrequencyDao,
    val bigramDao: UserWordBigramDao,
    val normalizer: TextNormalizer,
    cacheFactory: CacheFactory,
) {
    /**
     * Another name for userWordFrequencyDao; both give the same object.
     */
    val wordFrequencyDao: UserWordFrequencyDao get() = userWordFrequencyDao

    /** Frequencies by BOARD_LANG(language, normalized word). */
    val cache: GenericCache<String, Int> = cacheFactory.create("word_frequency_cache", 2000)

    /** Next-word predictions by "bigram_<language>_<normalized word>". */
    val bigramCache: GenericCache<String, Any> = cacheFactory.create("bigram_prediction_cache", 500)

    /** Preloaded top bigrams: language to first word to the words that followed it. */
    val bigramsByLocale = ConcurrentHashMap<String, Map<String, Set<String>>>()

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Language of words recorded without one. */
    @Volatile
    var currentLanguage: String = DEFAULT_LANGUAGE

    /**
     * Reads straight from the table: bigramCache is not consulted and the dispatcher is not
     * switched here.
     */
    suspend fun queryBigrams(
        languageTag: String,
        normalizedWord: String,
        limit: Int,
    ): List<String> = bigramDao.getPredictions(languageTag, normalizedWord, limit)

    /** The stored frequency of word (0 for a word never recorded), through the cache. */
    suspend fun getFrequency(
        word: String,
        languageTag: String = currentLanguage,
    ): Int {
        // Blank words count 0 and never reach the cache or the table.
        if (word.isBlank()) return 0
        val normalized = normalizer.normalize(word, languageTag)
        val key = BOARD_LANG(languageTag, normalized)
        // A cached 0 is returned as well, so a word never recorded hits the table once, not on
        // every lookup, until it is recorded.
        cache.get(key)?.let { return it }
        val frequency =
            withContext(ioDispatcher) {
                // A missing row counts as 0.
                userWordFrequencyDao.findWord(languageTag, normalized)?.frequency ?: 0
            }
        cache.put(key, frequency)
        return frequency
    }

    /** Counts one more use of word. */
    suspend fun recordWord(
        word: String,
        languageTag: String = currentLanguage,
    ) {
        if (word.isBlank()) return
        val normalized = normalizer.normalize(word, languageTag)
        withContext(ioDispatcher) {
            userWordFrequencyDao.incrementFrequency(languageTag, normalized, System.currentTimeMillis())
        }
        // Invalidated only after the write has finished, so a lookup that starts afterwards reads
        // the new count.
        cache.remove(BOARD_LANG(languageTag, normalized))
    }

    /** Counts one more time that word followed previousWord. */
    suspend fun recordBigram(
        previousWord: String,
        word: String,
        languageTag: String = currentLanguage,
    ) {
        // A pair with a blank word is not counted at all.
        if (previousWord.isBlank() || word.isBlank()) return
        val first = normalizer.normalize(previousWord, languageTag)
        val second = normalizer.normalize(word, languageTag)
        withContext(ioDispatcher) {
            bigramDao.incrementBigram(languageTag, first, second, System.currentTimeMillis())
        }
        // Only the first word's predictions can change, so only its entry goes; the language's
        // preloaded bigrams are dropped whole.
        bigramCache.remove("bigram_${languageTag}_$first")
        bigramsByLocale.remove(languageTag)
    }

    /** Forgets every cached frequency and bigram (the tables are left as they are). */
    fun clear() {
        cache.clear()
        bigramCache.clear()
        bigramsByLocale.clear()
    }

    companion object {
        const val DEFAULT_LANGUAGE = "en"

        /** Cache key of a word's frequency in a language. */
        @JvmStatic
        fun BOARD_LANG(
            languageTag: String,
            normalizedWord: String,
        ): String = "${languageTag}_$normalizedWord"
    }
}

/** The repository's own name; DatabaseHolder is the name its Java callers use. */
typealias WordFrequencyRepository = DatabaseHolder
