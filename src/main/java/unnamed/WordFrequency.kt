package unnamed

/** A learned word and its use count, as read by LearnedWordDao.getFrequentWordsWithPrefix. */
data class WordFrequency(
    val word: String,
    val frequency: Int,
)
