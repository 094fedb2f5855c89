package unnamed

import android.graphics.PointF
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The swipe decoder engine. SwipeDetector resets it when a drag becomes a swipe and launches the
 * candidate lookup (QueryTask kind 19 → [prepare]): the vocabulary of the script-compatible
 * languages is loaded and ranked, and [TouchPredictionLoop] runs while the stroke is drawn,
 * removing from [candidateList] the keys the path has come near. When the finger lifts,
 * SwipeDecodeTask calls [decode] and [publish].
 */
class SwipeInference(
    @JvmField val cache: WordFrequencyCache,
) {
    /** The trail the detector writes the samples into. */
    @JvmField @Volatile var listener: ResultListener? = null
    /** Key centres of the current layout, in the detector's scaled space. */
    @JvmField @Volatile var wordMap: Map<Char, PointF> = emptyMap()
    /** The last committed word, kept across strokes. */
    @JvmField @Volatile var currentWord: String = ""
    /**
     * False after reset and as soon as decode begins.
     */
    @JvmField @Volatile var active = false
    /** Ticks of the prediction loop in the current stroke. */
    @JvmField @Volatile var generation = 0
    /** System.nanoTime() of the last update of the stroke. */
    @JvmField @Volatile var lastUpdated = 0L
    /** Keys of the layout the path has not come near yet. */
    @JvmField val candidateList: MutableList<Char> = CopyOnWriteArrayList()
    /**
     * With SupervisorJob, a loop that fails does not cancel the scope, so later strokes can still
     * launch theirs.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @JvmField @Volatile var inputLocale: String = "en"
    /** Languages of the running stroke's lookup. */
    @JvmField @Volatile var languages: List<String> = listOf("en")
    /** Receives the ranked words of each decoded stroke. */
    @JvmField @Volatile var onResult: ((List<String>) -> Unit)? = null

    @Volatile private var loopJob: Job? = null

    val isActive: Boolean
        get() = active

    fun reset() {
        active = false
        generation = 0
        lastUpdated = 0L
        wordMap = emptyMap()
        currentWord = ""
        candidateList.clear()
    }

    /** Candidate lookup for a stroke that has just been recognised as a swipe. */
    suspend fun prepare(
        strokeLanguages: List<String>,
        keys: Map<Char, PointF>,
    ) {
        // Example: with no stroke languages and inputLocale "de", the lookup uses ["de"].
        val languages = strokeLanguages.ifEmpty { listOf(inputLocale) }
        this.languages = languages
        cache.updateKeyGeometry(keys)
        // Cleared first so that keys of an earlier layout do not stay among the candidates.
        candidateList.clear()
        candidateList.addAll(keys.keys)
        // One loop at a time: a loop left from an earlier stroke is stopped first.
        loopJob?.cancel()
        loopJob = scope.launch { TouchPredictionLoop(this@SwipeInference).run(this) }
        // Loads (or reuses) the ranked vocabulary while the finger still moves.
        cache.candidatesFor(languages)
    }

    /** Ranked words for a finished stroke, best first; empty when nothing fits. */
    suspend fun decode(
        points: List<TouchSample>,
        strokeSize: Int,
    ): List<String> {
        active = false
        // Read once so the check and the ranking use the same map even if it is replaced
        // meanwhile.
        val keys = wordMap
        // A single point or a missing layout cannot be ranked.
        if (points.size < 2 || keys.isEmpty()) return emptyList()
        val candidates = cache.candidatesFor(languages)
        // MAX_RESULTS is passed as the limit of ranked words per stroke.
        return cache.rankWords(points, keys, candidates, strokeSize, MAX_RESULTS)
    }

    fun publish(words: List<String>) {
        // onResult is only ever called with at least one word.
        if (words.isEmpty()) return
        onResult?.invoke(words)
    }

    companion object {
        const val MAX_RESULTS = 5
    }
}
