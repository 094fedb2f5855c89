package unnamed

/**
 * Removes [word] from the learned words of every language it appears in, then from the word
 * frequencies and the bigrams; returns the result of the bigram deletion.
 */
private suspend fun deleteWordEverywhere(manager: LearnedWordManager, word: String): Any? {
    val learnedWordDao = manager.learnedWordDao
    // The word may be learned for several languages; each one is removed separately.
    val languages = learnedWordDao.findLanguagesForWord(word)
    for (languageTag in languages) {
        learnedWordDao.removeWordComplete(languageTag, word)
    }
    val userWordFrequencyDao = manager.userWordFrequencyDao
    // Frequencies and bigrams are deleted without regard to language, so the word disappears in
    // every language at once.
    userWordFrequencyDao.deleteByNormalizedWord(word)
    val userWordBigramDao = manager.userWordBigramDao
    return userWordBigramDao.deleteByWord(word)
}
