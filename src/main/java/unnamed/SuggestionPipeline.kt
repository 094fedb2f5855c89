package unnamed

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The suggestion pipeline of the input-method service: it looks up suggestions for the word being
 * composed (process), hands them to the strip through the input state, offers next-word
 * predictions once a word is committed (BackgroundJob kind 11), and records committed words.
 */
class SuggestionPipeline(
    @JvmField val inputState: InputState,
    @JvmField val outputBridge: InputConnectionHelper,
    languageState: LanguageStateHolder,
    @JvmField val textProcessor: SuggestionCache,
    @JvmField val predictor: BigramPredictor,
    @JvmField val learnedWords: LearnedWordManager,
    @JvmField val scope: CoroutineScope,
    @JvmField val wordFilter: WordFilter = WordFilter { false },
) {
    /** Decides whether a word may be shown as a suggestion. */
    fun interface WordFilter {
        /**
         * true hides the word; the default filter blocks nothing.
         */
        fun isBlocked(word: String): Boolean
    }

    /** What the pipeline reads from the settings: the language in use. */
    class Settings(@JvmField val languageState: LanguageStateHolder)

    @JvmField val settings = Settings(languageState)

    /** The state the results are applied to (the same input state as [inputState]). */
    @JvmField val state: InputState = inputState

    /** False while suggestions are turned off: results then clear the strip. */
    @JvmField val enabledFlag = AtomicBoolean(true)

    /** How many next-word predictions are offered after a committed word. */
    @JvmField val predictionLimit = MutableStateFlow(3)

    /** The running next-word prediction job, replaced on every commit. */
    @JvmField var suggestionJob: Job? = null

    /** Whether text ending with this (at most 50 characters before the cursor) starts a sentence. */
    @JvmField val autoCapitalize: (String) -> Boolean = { text ->
        val trimmed = text.trimEnd()
        trimmed.isEmpty() || trimmed.last() in ".!?" && text.length > trimmed.length
    }

    /** Up to 100 characters before the cursor. */
    val textBeforeCursor: String
        get() = InputConnectionHelper.getTextBeforeCursor(outputBridge, 100) ?: ""

    /**
     * Looks up suggestions for word and applies them on the main thread, unless another request
     * has started meanwhile.
     */
    suspend fun process(word: String?, type: SuggestionType?): Any? {
        // A null word returns before the request counter moves, so a newer request stays current.
        val typed = word ?: return null
        val requestId: Long
        // Incrementing and reading under state.lock gives each request its own id; a result is
        // applied only while that id is still the newest.
        synchronized(state.lock) {
            state.currentRequestId = state.currentRequestId + 1
            requestId = state.currentRequestId
            state.currentQuery = typed
        }
        // The text processor follows the settings; the strip is cleared while suggestions are off.
        enabledFlag.set(textProcessor.settings.showSuggestions)
        // A null type counts as typed input; the lookup runs on the caller's dispatcher before the
        // switch to Main.
        val result = textProcessor.loadSuggestions(typed, type ?: SuggestionType.TYPED)
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.Main, UpdateSuggestionsContinuation(this, requestId, typed, result, null) as suspend CoroutineScope.() -> Any?)
    }

    /** Drops blocked words and repeats, keeping the order; capitalized like the composing word. */
    fun filter(items: List<*>, options: Any?): ArrayList<Any?> {
        // Repeats are matched lowercased with Locale.ROOT, so "Paris" after "paris" is dropped and
        // the first spelling is kept; items that are not Suggestions are skipped.
        val seen = HashSet<String>()
        val kept = ArrayList<Suggestion>()
        for (item in items) {
            val suggestion = item as? Suggestion ?: continue
            if (wordFilter.isBlocked(suggestion.word)) continue
            if (seen.add(suggestion.word.lowercase(Locale.ROOT))) kept.add(suggestion)
        }
        val composing = inputState.composingWord
        // Only the first character decides: "Hello" capitalizes the suggestions, "hELLO" does not.
        val capitalize = composing.isNotEmpty() && composing[0].isUpperCase()
        return ArrayList(formatSuggestions(kept, capitalize))
    }

    /** Learned words first, then by confidence; the order is otherwise kept. */
    fun rankCandidates(candidates: List<*>, learned: Collection<*>?): ArrayList<Any?> {
        // Learned words match case-insensitively; with learned null, only confidence ranks.
        val known = learned?.mapNotNull { (it as? String)?.lowercase(Locale.ROOT) }?.toHashSet() ?: emptySet()
        // The sort is stable, so ties keep their input order. Example: a learned "cat" at 0.2
        // ranks above an unlearned "car" at 0.9.
        val ranked =
            candidates.filterIsInstance<Suggestion>().sortedWith(
                compareByDescending<Suggestion> { it.word.lowercase(Locale.ROOT) in known }.thenByDescending { it.confidence },
            )
        return ArrayList(ranked)
    }

    /** Words are capitalized when capitalize is set, unless their case is to be kept. */
    fun formatSuggestions(suggestions: List<Suggestion>, capitalize: Boolean): List<Suggestion> =
        suggestions.map {
            // titlecase uses the device's default locale, so the first letter can differ by
            // language.
            if (!capitalize || it.preserveCase || it.word.isEmpty()) {
                it
            } else {
                it.copy(word = it.word.replaceFirstChar { c -> c.titlecase(Locale.getDefault()) })
            }
        }

    /** Shows suggestions on the strip (ScopedAction, on the main thread). */
    fun showSuggestions(suggestions: List<Suggestion>) {
        state.suggestions = suggestions
        state.publish(suggestions)
    }

    /** Learns a word the user committed from the strip. */
    fun recordWord(word: String) {
        learnWord(word, CommitSource.SELECTED)
    }

    /**
     * Learns a committed word in the background, as entered through source; once learned, the
     * pair of the previous word and this one is stored for next-word predictions.
     */
    fun learnWord(word: String, source: CommitSource) {
        // A blank word changes nothing: it is not learned and not stored as learnedWord.
        if (word.isBlank()) return
        val type =
            when (source) {
                CommitSource.TYPED -> SuggestionType.TYPED
                CommitSource.SWIPED -> SuggestionType.SWIPED
                CommitSource.SELECTED -> SuggestionType.SELECTED_FROM_SUGGESTION
            }
        // previous is read before the background launch, so the bigram pairs this word with the
        // one before it even if more text is committed meanwhile.
        val previous = inputState.previousWord
        inputState.learnedWord = word
        scope.launch {
            // A failed or false learn result stores no bigram and leaves the caches as they are.
            if (learnedWords.learnWord(word, type).getOrDefault(false)) {
                // The language is read when learning finishes, not when the word was committed.
                predictor.repository.recordBigram(previous, word, settings.languageState.activeLanguage.value)
                // The lookups of the word's beginnings, made while it was typed, are stale now.
                val key = textProcessor.normalizeWord(word)
                // For the normalized key "cat" this drops "c", "ca" and "cat".
                for (end in 1..key.length) textProcessor.removeFromCaches(key.substring(0, end))
            }
        }
    }

    /** A word is committed as the user meant it (typed or corrected): it is learned. */
    fun onWordAccepted(word: String) {
        learnWord(word, CommitSource.TYPED)
    }

    /** The composing word is committed as entered: learned, and no longer composing. */
    fun commitWord(word: String, source: CommitSource) {
        learnWord(word, source)
        // learnWord runs first, so it reads previousWord before the word state is cleared.
        inputState.clearCurrentWord()
    }

    /** Finishes the composing text in the editor and commits the composing word as typed. */
    fun commitComposingWord() {
        val word = inputState.composingWord
        // word is read before finishComposing; an empty composing word is finished without being
        // learned.
        outputBridge.finishComposing()
        if (word.isNotEmpty()) commitWord(word, CommitSource.TYPED)
    }

    /**
     * Settles the word awaiting confirmation: it is kept as typed (and learned), followed by a
     * space; afterCommit gets up to 50 characters before the cursor (auto-capitalization).
     */
    fun confirmPendingWord(afterCommit: (String) -> Any?) {
        // The pending word takes precedence over the composing word; when both are empty, no text
        // is committed, yet the phase, the strip and the word state are still reset.
        val word = inputState.pendingWord ?: inputState.composingWord
        inputState.phase = InputPhase.NORMAL
        inputState.pendingWord = null
        if (word.isNotEmpty()) {
            learnWord(word, CommitSource.TYPED)
            // The space matters for the check below: autoCapitalize needs whitespace after the
            // closing punctuation.
            outputBridge.commitText("$word ")
        }
        inputState.clearCurrentWord()
        clearSuggestions()
        // Example: autoCapitalize is true for "Hi. " and for "", false for "Hi." with no space
        // after the period.
        afterCommit(textBeforeCursor.takeLast(50))
    }

    /** Commits a word picked on the strip (SuggestionCoroutine kind 3, on the main thread). */
    fun pickSuggestion(word: String, afterCommit: FunctionCallbackAdapter): Job {
        // The returned job can be handed to runSuspending, so follow-up work waits for the pick.
        @Suppress("UNCHECKED_CAST")
        return scope.launch(Dispatchers.Main, block = SuggestionCoroutine(this, word, afterCommit, null, 3) as suspend CoroutineScope.() -> Unit)
    }

    /** Empties the strip. */
    fun clearSuggestions() {
        // The field and the published state are cleared together, as showSuggestions sets both.
        state.suggestions = emptyList<Any?>()
        state.clear()
    }

    /** Looks up suggestions for the composing word again. */
    fun run() {
        val word = inputState.composingWord
        // Nothing to look up for an empty word; a running job is then left alone.
        if (word.isEmpty()) return
        // Only the latest word's lookup is kept; the request id in process also guards a lookup
        // that has passed its cancellation points.
        suggestionJob?.cancel()
        suggestionJob = scope.launch { process(word, SuggestionType.TYPED) }
    }

    /** After text was committed: capitalization is checked on the text before the cursor, and next words offered. */
    fun run(text: String, checkAutoCapitalization: (String) -> Any?) {
        // Capitalization is checked even for blank text; predictions are looked up only when
        // nothing is being composed.
        checkAutoCapitalization(textBeforeCursor.takeLast(50))
        if (text.isNotBlank() && inputState.composingWord.isEmpty()) refreshState()
    }

    /** Same as run(text, ...), once activeJob has finished. */
    suspend fun runSuspending(activeJob: Job, text: String, checkAutoCapitalization: (String) -> Any?) {
        // join also returns when activeJob was cancelled, so run still goes ahead.
        activeJob.join()
        run(text, checkAutoCapitalization)
    }

    /** Words of the candidates, best first, cased for mode, without repeats, at most MAX_SHOWN. */
    fun rankSuggestions(candidates: List<*>, mode: InputState.CapitalizationMode?): List<String> {
        val words = LinkedHashMap<String, String>()
        // Sorted first, so among repeats the casing of the highest-confidence word is kept.
        for (candidate in candidates.filterIsInstance<Suggestion>().sortedByDescending { it.confidence }) {
            if (wordFilter.isBlocked(candidate.word)) continue
            val cased =
                when {
                    candidate.preserveCase -> candidate.word
                    // preserveCase outranks the mode: such words keep their stored case even in
                    // ALL_CAPS.
                    mode == InputState.CapitalizationMode.ALL_CAPS -> candidate.word.uppercase(Locale.getDefault())
                    mode == InputState.CapitalizationMode.FIRST_LETTER ->
                        candidate.word.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    else -> candidate.word
                }
            // Keyed on the lowercased form, so "Hello" and "hello" count once; LinkedHashMap keeps
            // the confidence order.
            words.putIfAbsent(cased.lowercase(Locale.ROOT), cased)
        }
        // Blocked and repeated words take none of the MAX_SHOWN slots; the cut comes last.
        return words.values.take(MAX_SHOWN)
    }

    /** rankSuggestions for a lookup result (a response, or a list of candidates). */
    fun buildSuggestions(result: Any?, mode: InputState.CapitalizationMode?): List<String> =
        when (result) {
            is SuggestionResponse -> rankSuggestions(result.request.candidates, mode)
            is List<*> -> rankSuggestions(result, mode)
            else -> emptyList()
        }

    /** After a commit: the composing word is gone, so next-word predictions are looked up. */
    fun refreshState() {
        // Cancelling first means a second commit in quick succession replaces the prediction job
        // instead of adding another.
        suggestionJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        suggestionJob = scope.launch(block = BackgroundJob(this, null, 11) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /**
         * Caps what rankSuggestions returns; predictionLimit is set separately.
         */
        const val MAX_SHOWN = 3
    }
}
