package unnamed

/** Limits of word learning: words longer than maxCompareLength, or further apart in length than
 * maxLengthGap, are not compared by LearnedWordManager.editDistance. */
class WordLimits {
    val maxCompareLength = 50
    /**
     * E.g. words of 5 and 8 characters differ by 3 and are not compared.
     */
    val maxLengthGap = 2
}
