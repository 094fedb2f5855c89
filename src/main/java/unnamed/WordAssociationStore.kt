package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Words associated with a word: those the user typed after it (learned bigrams), scored by rank
 * (the most frequent follower scores highest). WordRemovalCoroutine2 branch 0 reads it; its
 * suspending members take the caller's continuation explicitly, as that state machine does.
 */
class WordAssociationStore(
    @JvmField val spellCheck: CoroutineOwner,
    @JvmField val repository: DatabaseHolder,
) {
    /** Loaded associations: word to (related word to score). */
    @JvmField val associations = ConcurrentHashMap<String, Map<String, Int>>()

    /** Words never offered as associations (removed by the user). */
    @JvmField val filtered: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Words associations are looked up for: those of the loaded dictionaries. */
    val knownWords: Set<String>
        get() = spellCheck.frequencyByWord.keys

    fun isFiltered(word: String): Boolean = word.isBlank() || word.lowercase() in filtered

    /** Loads the associations of word into [associations]; returns the suspended marker or Unit. */
    fun loadAssociations(word: String, continuation: Any?): Any? {
        val block: suspend () -> Unit = {
            val language = repository.currentLanguage
            val followers = repository.queryBigrams(language, repository.normalizer.normalize(word, language), LIMIT)
            val scores = LinkedHashMap<String, Int>()
            followers.forEachIndexed { index, related -> scores[related] = LIMIT - index }
            associations[word] = scores
        }
        @Suppress("UNCHECKED_CAST")
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    companion object {
        const val LIMIT = 50

        /** Suspends until the dictionaries are loaded; gives true when they are usable. */
        @JvmStatic
        fun awaitReady(store: WordAssociationStore, continuation: Any?): Any? {
            val block: suspend () -> Boolean = { store.spellCheck.awaitInitialization() }
            @Suppress("UNCHECKED_CAST")
            return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Boolean>)
        }
    }
}
