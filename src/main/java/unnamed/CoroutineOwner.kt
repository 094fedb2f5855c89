package unnamed

import android.content.Context
import android.graphics.PointF
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ln
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The spell-check manager. It loads the shipped dictionaries (assets/dictionaries/<language>
 * _symspell.txt, through SpellDictionaryLoader) into one SpellChecker per language, answers whether
 * a word is valid and which words a typed word may have meant, and adds the words the user has
 * learned (LearnedWordManager, read from the database). The dictionaries used are those of the
 * language typed now, plus the other active languages when dictionaries are merged; switching the
 * language switches the dictionary. It also keeps the word-path caches of swipe typing.
 */
class CoroutineOwner(
    private val context: Context,
    val languageManager: LanguageStateHolder,
    val learnedWordManager: LearnedWordManager,
    val databaseHolder: DatabaseHolder,
    val normalizer: TextNormalizer,
    @Suppress("UNUSED_PARAMETER") cacheFactory: CacheFactory,
) {
    /** Flows the initializer collects: words to pre-score, cache resets, key positions. */
    class Inputs {
        /** Frequent words of the language typed now, whose swipe paths are scored ahead. */
        val stateFlow = MutableStateFlow<List<String>>(emptyList())

        /** A language whose dictionary was (re)loaded: the path and score caches are dropped. */
        val secondFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

        /** Key centres of the keyboard shown now. */
        val thirdFlow = MutableStateFlow<Map<Char, PointF>>(emptyMap())
    }

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Under a SupervisorJob, a failure in one launched collector cancels neither the others nor
     * the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + backgroundDispatcher)

    val settings = Inputs()

    /** Completed with true once the first dictionaries are loaded (false if that failed). */
    val initialized = CompletableDeferred<Boolean>()

    @Volatile
    var isReady = false

    /** Dictionary frequency of every loaded word (lowercased), all languages together. */
    val frequencyByWord = ConcurrentHashMap<String, Long>()

    /** Per language: (word, frequency) of the dictionary, in alphabetical order. */
    val wordFrequencies = ConcurrentHashMap<String, List<Pair<String, Int>>>()

    /** Per language: the dictionary entries, in the same order as wordFrequencies. */
    val dictionaryEntries = ConcurrentHashMap<String, List<DictionaryEntry>>()

    /** Per language: System.nanoTime() when its dictionary finished loading. */
    val loadTimes = ConcurrentHashMap<String, Long>()

    /** Swipe typing: the key path of a word, and the score of a word against the last gesture. */
    val pathCache = ConcurrentHashMap<String, List<PointF>>()
    val scoreCache = ConcurrentHashMap<String, Double>()

    /**
     * Replaced whole rather than mutated, so a reader sees either the old map or the new one.
     */
    @Volatile
    var keyPositions: Map<Char, PointF> = emptyMap()

    @Volatile
    var keySpacing = 0.0

    private val checkers = ConcurrentHashMap<String, SpellChecker>()
    private val missing = ConcurrentHashMap.newKeySet<String>()
    private val loadLock = Mutex()

    /**
     * These coroutines start as the object is constructed, on the Default dispatcher; launch order
     * does not fix which runs first.
     */
    init {
        val initializer = SpellCheckInitializer(this)
        scope.launch { initializer.startSpellCheck() }
        scope.launch { initializer.collectStateFlow() }
        scope.launch { initializer.collectSecondFlow() }
        // A language switch loads the new language's dictionary ahead of the first lookup.
        scope.launch {
            // A language change seen before initialized completes is dropped. The StateFlow keeps
            // only its latest value, so the change is not replayed later.
            languageManager.currentLanguage.collect { language ->
                if (initialized.isCompleted) {
                    resume(language)
                    settings.stateFlow.value = frequentWords(language)
                }
            }
        }
    }

    /** Loads the dictionaries of the languages in use; run once by SpellCheckInitializer. */
    suspend fun initializeInBackground() {
        // Languages load one after another, each through spellCheckerFor and its lock.
        for (language in dictionaryLanguages()) {
            spellCheckerFor(language)
        }
        // Set even when no dictionary could be loaded.
        isReady = true
        settings.stateFlow.value = frequentWords(languageManager.currentLanguage.value)
        // Old word frequencies and bigrams are pruned once a start.
        WordDataPruning(databaseHolder)()
    }

    suspend fun awaitInitialization(): Boolean = initialized.await()

    /** The language typed now, then the other active languages when dictionaries are merged. */
    fun dictionaryLanguages(): List<String> {
        val current = languageManager.currentLanguage.value
        val inUse = languageManager.languageSettings.value
        return if (inUse.size > 1) (listOf(current) + inUse).distinct() else listOf(current)
    }

    /** The spell checker of language, loading its dictionary the first time; null without one. */
    suspend fun spellCheckerFor(language: String): SpellChecker? {
        // Lock-free fast path for a language already loaded.
        checkers[language]?.let { return it }
        // A language already known to have no dictionary is not retried until invalidate clears
        // missing.
        if (language in missing) return null
        return loadLock.withLock {
            // Checked again under the lock: another coroutine may have loaded this language while
            // this one waited.
            checkers[language]?.let { return@withLock it }
            val checker =
                withContext(backgroundDispatcher) {
                    SpellDictionaryLoader(language, context, this@CoroutineOwner).invoke(this)
                }
            // A null result is remembered in missing, so later lookups do not reload the same
            // language.
            if (checker == null) missing.add(language) else checkers[language] = checker
            checker
        }
    }

    /**
     * True when word is in a dictionary in use or learned by the user, and for what no dictionary
     * judges: blank text, words with digits, and languages without a dictionary.
     */
    suspend fun isValidWord(word: String): Boolean {
        val typed = word.trim()
        // Empty text and anything with a digit are never flagged as misspelled.
        if (typed.isEmpty() || typed.any { it.isDigit() }) return true
        var checked = false
        for (language in dictionaryLanguages()) {
            val checker = spellCheckerFor(language) ?: continue
            checked = true
            // The dictionary is keyed by the normalized form, and each language normalizes on its
            // own.
            if (checker.dictionary.words.containsKey(normalizer.normalize(typed, language))) return true
        }
        // Uses the trimmed text, not the normalized form; a failed lookup counts as not learned.
        if (learnedWordManager.isWordLearned(typed).getOrDefault(false)) return true
        // With no dictionary available in any language, every word is accepted.
        return !checked
    }

    /** Same as isValidWord, for a word already normalized. */
    suspend fun queryWord(word: String): Boolean = isValidWord(word)

    /** The likely meant words for word (at most MAX_SUGGESTIONS), in the order of their rank, their frequency. */
    suspend fun getSuggestions(word: String): List<SuggestionResult> = process(word, null)

    /**
     * Candidates for word in language (null: the languages in use): dictionary words within two
     * edits, completions of the word, and learned words that are close to it or start with it.
     * Learned words rank above dictionary words that are as close.
     */
    suspend fun process(word: String?, language: String?): List<SuggestionResult> {
        val typed = word?.trim().orEmpty()
        if (typed.isEmpty()) return emptyList()
        val languages = if (language != null) listOf(language) else dictionaryLanguages()
        val best = LinkedHashMap<String, Suggestion>()

        // Keeps the highest confidence per word; on a tie, the candidate offered first stays, in
        // its original position.
        fun offer(candidate: Suggestion) {
            val known = best[candidate.word]
            if (known == null || known.confidence < candidate.confidence) best[candidate.word] = candidate
        }

        for (lang in languages) {
            val key = normalizer.normalize(typed, lang)
            val checker = spellCheckerFor(lang) ?: continue
            for (item in checker.getSuggestions(key)) {
                item as SuggestionItem
                // Example: distance 1 and frequency 0 give 0.75; frequencyBonus adds up to 0.2 for
                // a frequency of 2,000,000.
                offer(Suggestion(item.term, 1.0 - 0.25 * item.distance + frequencyBonus(item.frequency), item.frequency.toInt(), "dictionary", false))
            }
            // At most 3 completions per language, each strictly longer than key.
            for ((completion, frequency) in completions(lang, key, 3)) {
                offer(Suggestion(completion, 0.6 + frequencyBonus(frequency.toDouble()), frequency, "completion", false))
            }
        }

        // Learned words are matched in the first language only.
        val mainLanguage = languages.first()
        val key = normalizer.normalize(typed, mainLanguage)
        for ((learned, frequency) in learnedWordManager.findSimilarLearnedWords(typed, mainLanguage)) {
            val normalized = normalizer.normalize(learned, mainLanguage)
            val distance =
                if (normalized.startsWith(key)) {
                    // A learned word that extends key counts as distance 1, and an exact match as
                    // 0. For example, key "hel" with "hello" gives min(1, 2) = 1.
                    minOf(1, normalized.length - key.length)
                } else {
                    learnedWordManager.editDistance(key, normalized)
                }
            if (distance > 2) continue
            // The base is 0.15 above the dictionary's 1.0, so at equal distance and frequency a
            // learned word outranks a dictionary word.
            offer(Suggestion(learned, 1.15 - 0.25 * distance + frequencyBonus(frequency.toDouble()), frequency, "learned", true))
        }

        // SuggestionCache orders what this returns by frequency and keeps the first few, so each
        // candidate carries its rank there: the words that the typed text begins come first, then
        // the others by confidence (a finished word is corrected by confidence, rankSuggestions).
        val ranked =
            best.values.sortedWith(
                compareByDescending<Suggestion> { normalizer.normalize(it.word, mainLanguage).let { w -> w.length > key.length && w.startsWith(key) } }
                    .thenByDescending { it.confidence },
            ).take(MAX_SUGGESTIONS)
        // Frequency is replaced by rank: with 4 results, they carry 4, 3, 2 and 1, so ordering by
        // frequency keeps this order.
        return ranked.mapIndexed { index, it -> it.copy(frequency = ranked.size - index) }
    }

    /**
     * True for a valid word that is most likely a slip for a far more frequent word one edit away
     * (for example a rare word next to a very common one).
     */
    suspend fun isLikelyTypo(word: String): Boolean {
        val language = languageManager.currentLanguage.value
        val key = normalizer.normalize(word, language)
        val checker = spellCheckerFor(language) ?: return false
        // A word missing from the dictionary is never treated as a typo here.
        val own = checker.dictionary.words[key] ?: return false
        return checker.getSuggestions(key).any {
            it as SuggestionItem
            // The neighbour must be more than 500 times as frequent. For example, own 10 requires
            // a frequency above 5000.
            it.term != key && it.distance <= 1.0 && it.frequency > own * 500
        }
    }

    /** Dictionary frequencies of words (lowercased) in the loaded dictionaries; unknown words are left out. */
    fun getWordFrequencies(words: List<String>): Map<String, Int> {
        val result = HashMap<String, Int>(words.size)
        for (word in words) {
            // Looked up lowercased, but the result is keyed by the word as given.
            val frequency = frequencyByWord[word.lowercase()] ?: continue
            // Clamped so that a frequency above Int.MAX_VALUE does not wrap negative in toInt.
            result[word] = minOf(frequency, Int.MAX_VALUE.toLong()).toInt()
        }
        return result
    }

    /** Removes a learned word everywhere. */
    suspend fun deleteWord(word: String): Result<Unit> = learnedWordManager.deleteWordCompletely(word)

    /** Forgets missing dictionaries and the swipe caches after a settings change. */
    fun invalidate() {
        // Clearing missing lets the next lookup retry those languages; checkers already loaded
        // stay.
        missing.clear()
        pathCache.clear()
        scoreCache.clear()
    }

    /** Learns a committed word typed by the user; true when it was stored. */
    suspend fun submit(word: String?): Boolean {
        val typed = word?.trim().orEmpty()
        if (typed.isEmpty()) return false
        // A failed learnWord counts as not stored.
        return learnedWordManager.learnWord(typed, SuggestionType.TYPED).getOrDefault(false)
    }

    /** Loads the dictionary of language (null: the language typed now); true when there is one. */
    suspend fun resume(language: String?): Boolean =
        spellCheckerFor(language ?: languageManager.currentLanguage.value) != null

    /** Words of the dictionary of language that start with prefix, most frequent first. */
    fun completions(language: String, prefix: String, limit: Int): List<Pair<String, Int>> {
        val entries = wordFrequencies[language] ?: return emptyList()
        // Needs entries sorted by word under String order. A miss returns -(insertion point) - 1;
        // for example, -3 gives index 2.
        var index = entries.binarySearchBy(prefix) { it.first }
        if (index < 0) index = -index - 1
        val found = ArrayList<Pair<String, Int>>()
        // In sorted order, all words with this prefix are contiguous from index, so the scan stops
        // at the first non-match.
        while (index < entries.size && entries[index].first.startsWith(prefix)) {
            // The prefix itself is not a completion.
            if (entries[index].first.length > prefix.length) found.add(entries[index])
            index++
        }
        return found.sortedByDescending { it.second }.take(limit)
    }

    private fun frequentWords(language: String): List<String> =
        wordFrequencies[language].orEmpty().sortedByDescending { it.second }.take(FREQUENT_WORDS).map { it.first }

    /**
     * 0 at frequency 0, about 0.1 near 1,413 and 0.2 at 2,000,000; larger frequencies go above
     * 0.2.
     */
    private fun frequencyBonus(frequency: Double): Double = 0.2 * ln(1.0 + frequency) / ln(1.0 + FREQUENCY_SCALE)

    companion object {
        const val MAX_SUGGESTIONS = 10
        private const val FREQUENT_WORDS = 200
        private const val FREQUENCY_SCALE = 2_000_000.0

        /** Called by SpellDictionaryLoader when the dictionary of language is in place. */
        @JvmStatic
        fun notifyDictionaryLoaded(manager: CoroutineOwner, language: String) {
            manager.isReady = true
            // Both caches are dropped whenever any language's dictionary loads.
            manager.pathCache.clear()
            manager.scoreCache.clear()
            // tryEmit never suspends. With no collector the language is discarded; with eight
            // unread languages buffered it is dropped and tryEmit returns false.
            manager.settings.secondFlow.tryEmit(language)
        }

        /** Whether word is valid in language (null: the languages in use). */
        @JvmStatic
        suspend fun process(owner: CoroutineOwner, word: String?, language: String?): Boolean {
            val typed = word?.trim().orEmpty()
            // Without a language, the isValidWord rules apply, including the digit and
            // learned-word cases. With one, only that dictionary is consulted, and a language
            // without a dictionary accepts everything.
            if (language == null) return owner.isValidWord(typed)
            val checker = owner.spellCheckerFor(language) ?: return true
            return checker.dictionary.words.containsKey(owner.normalizer.normalize(typed, language))
        }

        /** Waits until the first dictionaries are loaded; false if that failed. */
        @JvmStatic
        suspend fun proceed(owner: CoroutineOwner): Boolean = owner.awaitInitialization()
    }
}
