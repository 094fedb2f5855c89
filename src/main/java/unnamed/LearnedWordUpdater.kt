/*
 * Suspends to save the word when kind is 0, or to remove it for any other kind.
 */
package unnamed

import com.milaro.keyboard.data.database.LearnedWord

class LearnedWordUpdater(private val repository: LearnedWordSourceParser, private val word: LearnedWord, private val kind: Int) : suspend () -> Unit { override suspend fun invoke() { when (kind) {
    0 -> repository.saveWord(word)
    else -> repository.removeWord(word)
} } }
