/*
 * Both branches keep their state machine in the same generic fields. Before each suspension the
 * live locals are copied into owner, engine, target, word and result, and state tells
 * invokeSuspend which of them to restore. In branch 0, state 1 waits for the store to become ready
 * and state 2 waits for one word's associations, after which merging resumes and the loop moves to
 * the next word. In branch 1, state 1 waits for the manager's mutex and state 2 waits for the DAO
 * removal. Once the mutex is acquired, it is released on every way out except a suspension, and
 * SQLite errors end as a false result rather than an exception.
 */
package unnamed

import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import com.milaro.keyboard.data.database.LearnedWordDao
import java.io.Serializable
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Coroutine body shared by two operations: collecting the best association score for every
 * related word of a word list (branch 0), and removing a learned word for the current language
 * while holding the manager's lock (branch 1).
 */
class WordRemovalCoroutine2 :
    SuspendLambda,
    Function2 {
    /**
     * Branch 0 saves the store here; branch 1 saves the held lock.
     */
    var owner: Any? = null
    /**
     * Branch 0 starts with the store here; branch 1 puts the manager here once it goes for the
     * lock.
     */
    var engine: CoroutineOwner? = null
    /**
     * Branch 1 holds the manager here throughout; branch 0 reuses the field for the iterator over
     * the remaining words.
     */
    var target: Any? = null
    /**
     * The word list for branch 0, or the raw word to remove for branch 1.
     */
    val input: Any?
    var word: String? = null
    /**
     * Resume point, 0 to 2 in both branches; any other value is rejected.
     */
    var state: Int = 0
    /**
     * Branch 0 saves the collected score map here; branch 1 saves the normalized word.
     */
    var result: Serializable? = null
    var index: Int = 0

    /**
     * 0 for association collection and 1 for word removal; fixed by the constructor used, and
     * carried over by create.
     */
    val branch: Int

    constructor(
        store: WordAssociationStore,
        words: List<String>,
        continuation: Continuation<Any?>?,
    ) : super(
        2,
        continuation,
    ) {
        branch = 0
        engine = store
        input = words
    }

    constructor(
        manager: LearnedWordManager,
        s: String,
        continuation: Continuation<Any?>?,
    ) : super(
        2,
        continuation,
    ) {
        branch = 1
        target = manager
        input = s
    }

    override fun invoke(
        scope: Any?,
        continuation: Any?,
    ): Any? =
        (create(continuation as Continuation<*>, scope as CoroutineScope) as WordRemovalCoroutine2)
            .invokeSuspend(Unit)

    /**
     * Rebuilds the instance through the constructor of its branch, so a fresh run starts from
     * state 0 with the original inputs.
     */
    override fun create(
        continuation: Continuation<*>,
        obj: Any?,
    ): Continuation<Unit> =
        if (branch == 0) {
            WordRemovalCoroutine2(
                engine as WordAssociationStore,
                input as List<String>,
                continuation as Continuation<Any?>,
            )
        } else {
            WordRemovalCoroutine2(
                target as LearnedWordManager,
                input as String,
                continuation as Continuation<Any?>,
            )
        }

    override fun invokeSuspend(obj: Any?): Any? {
        if (branch == 0) {
            val words = input as List<String>
            var store = engine as WordAssociationStore
            if (state != 0 && state != 1 && state != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            if (state == 0) {
                CoroutineSupport.throwOnFailure(obj)
            }
            try {
                val collected: HashMap<String, Int>
                val remaining: Iterator<String>
                var next: String
                // Set when resuming after the associations of `next` were loaded.
                var resumed = false
                if (state == 2) {
                    next = word as String
                    remaining = target as Iterator<String>
                    store = owner as WordAssociationStore
                    collected = result as HashMap<String, Int>
                    // A failed association load throws inside the try, so the whole call ends with
                    // an empty map.
                    CoroutineSupport.throwOnFailure(obj)
                    resumed = true
                } else {
                    var ready = obj
                    if (state == 0) {
                        state = 1
                        // State is set to 1 first, so that if awaitReady suspends, the resume goes
                        // to the ready check below.
                        ready = WordAssociationStore.awaitReady(store, this)
                        if (ready === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } else {
                        CoroutineSupport.throwOnFailure(ready)
                    }
                    // A store that is not ready, or an empty list, yields an empty map without
                    // loading anything.
                    if (!(ready as Boolean) || words.isEmpty()) {
                        return emptyMap<String, Int>()
                    }
                    // Presized for 50000 entries; the map gains one key per distinct related word.
                    collected = HashMap(50000)
                    remaining = words.iterator()
                    next = ""
                }
                while (true) {
                    if (!resumed) {
                        if (!remaining.hasNext()) return collected
                        next = remaining.next()
                        // Words outside KeyboardSettings.KNOWN_WORDS are skipped and trigger no
                        // load.
                        if (!KeyboardSettings.KNOWN_WORDS.contains(next)) continue
                        result = collected
                        owner = store
                        target = remaining
                        word = next
                        index = 0
                        state = 2
                        // Associations already in the map are merged at once. Otherwise
                        // loadAssociations is awaited, and the merge below runs after resuming in
                        // state 2.
                        if (!store.associations.containsKey(next) &&
                            store.loadAssociations(next, this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    resumed = false
                    // Keep the highest score seen for every related word.
                    store.associations[next]?.forEach { (related, score) ->
                        if (!store.isFiltered(related)) {
                            // A missing entry counts as 0, so a negative score is stored as 0.
                            // Scores of 3 and then 7 for the same related word leave 7.
                            collected[related] = maxOf(collected[related] ?: 0, score)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a failed resume, turns the result into an empty map.
                return emptyMap<String, Int>()
            }
        }

        lateinit var manager: LearnedWordManager
        lateinit var lock: SuspendLock
        lateinit var normalized: String
        val language: String
        when (state) {
            0 -> {
                CoroutineSupport.throwOnFailure(obj)
                // The language is read once and saved in word, so a resumed removal uses the same
                // language even if the selection changes meanwhile.
                language =
                    (target as LearnedWordManager).languageSource.selection.flow.currentValue() as String
            }
            1, 2 -> {
                manager = engine as LearnedWordManager
                lock = owner as SuspendLock
                normalized = result as String
                language = word as String
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        val outcome: Result<Boolean> =
            try {
                var removed: Any? = obj
                if (state == 2) {
                    try {
                        CoroutineSupport.throwOnFailure(removed)
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                } else {
                    if (state == 0) {
                        val trimmed = (input as String).trim()
                        // A word that is blank after trimming is rejected before it is normalized
                        // or the lock is taken.
                        if (trimmed.isBlank()) return Result.success(false)
                        normalized = LearnedWordManager.normalizeWord(target as LearnedWordManager, trimmed)
                        // Both early returns happen before the lock is taken, so nothing needs
                        // unlocking.
                        if (LearnedWordManager.isUnavailable(target as LearnedWordManager)) {
                            return Result.success(false)
                        }
                        manager = target as LearnedWordManager
                        val mutex = manager.mutex
                        lock = mutex
                        word = language
                        result = normalized
                        owner = lock
                        engine = manager
                        index = 0
                        state = 1
                        // Resumes in state 1 with the mutex held.
                        if (mutex.acquire(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } else {
                        // A failed acquire throws here while the lock is not held, which is why
                        // this path does not unlock.
                        CoroutineSupport.throwOnFailure(removed)
                    }
                    // The lock is held from here on and released on every exit except suspension.
                    try {
                        val dao: LearnedWordDao = manager.dao
                        word = language
                        result = normalized
                        owner = lock
                        engine = manager
                        state = 2
                        // The result is read as a count, and only a positive count updates the
                        // caches below.
                        removed = dao.removeWordComplete(language, normalized, this)
                        if (removed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                }
                val removedAny =
                    try {
                        // On a positive count the normalized word leaves this language's word set
                        // and count map, cachedLanguage is cleared if it names this language, and
                        // the error counter resets to zero.
                        if ((removed as Number).toInt() > 0) {
                            (manager.wordCache.lookup(language) as MutableSet<String>?)?.remove(normalized)
                            (manager.countsByLanguage[language] as ConcurrentHashMap<String, Int>?)
                                ?.remove(normalized)
                            if (language == manager.cachedLanguage) {
                                manager.cachedLanguage = ""
                            }
                            manager.consecutiveErrors.set(0)
                            true
                        } else {
                            false
                        }
                    } catch (e: Throwable) {
                        lock.unlock(null)
                        throw e
                    }
                lock.unlock(null)
                Result.success(removedAny)
            } catch (e: SQLiteDatabaseCorruptException) {
                // Catch order matters: the corrupt, full and locked exceptions are subclasses of
                // SQLiteException and would otherwise fall into its handler. Corrupt and full
                // databases are reported with different priorities, and every SQLite failure ends
                // as success(false).
                ErrorReporter.report(
                    "WordLearningEngine",
                    ErrorPriority.CRITICAL,
                    e,
                    Collections.singletonMap("operation", "removeWord"),
                )
                (target as LearnedWordManager).recordAttempt(false)
                Result.success(false)
            } catch (e: SQLiteFullException) {
                ErrorReporter.report(
                    "WordLearningEngine",
                    ErrorPriority.HIGH,
                    e,
                    Collections.singletonMap("operation", "removeWord"),
                )
                (target as LearnedWordManager).recordAttempt(false)
                Result.success(false)
            } catch (e: SQLiteDatabaseLockedException) {
                (target as LearnedWordManager).recordAttempt(true)
                // The locked case passes true to recordAttempt and is not reported, but its result
                // is still false.
                Result.success(false)
            } catch (e: SQLiteException) {
                (target as LearnedWordManager).recordAttempt(false)
                Result.success(false)
            } catch (e: Exception) {
                // Exceptions other than SQLite ones are returned as a failed Result rather than
                // thrown.
                Result.failure(e)
            }
        return outcome
    }
}
