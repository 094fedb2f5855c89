/*
 * Casts one untyped target to the type each method needs, so calling a method whose type does not
 * match throws ClassCastException.
 */
package unnamed

class UserDataClearer(
    private val target: Any,
) {
    suspend fun runOperation(): Any? = (target as DeferredOperation).execute()

    suspend fun loadLearnedWords(): Any? = (target as LearnedWordManager).learnedWordDao.getAllLearnedWords()

    @Suppress("UNCHECKED_CAST")
    suspend fun invokeBlock(): Any? = (target as suspend () -> Any?).invoke()

    /**
     * Empties learned words, their full-text table, frequencies and bigrams, and returns the
     * result of the bigram clear.
     */
    suspend fun clearAll(): Any? {
        val learnedWordManager = target as LearnedWordManager
        learnedWordManager.learnedWordDao.clearAll()
        learnedWordManager.learnedWordDao.clearAllFts()
        learnedWordManager.userWordFrequencyDao.clearAll()
        return learnedWordManager.userWordBigramDao.clearAll()
    }
}
