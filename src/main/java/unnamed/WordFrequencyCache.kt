/*
 * Builds a ranked swipe vocabulary, caches it per language set and ranks it against a touch
 * stroke. candidatesFor gets the words, merges their dictionary and learned frequencies through
 * loadMergedFrequencies, boosts words kept by recordWord, and turns the result into tiered
 * WordCandidate entries with buildCandidates. The list is reused until recordWord or deactivate
 * clears frequencyLoaded. rankWords passes the key size and adjacency maps written by
 * updateKeyGeometry to the scorer, so those maps are empty until that method has run. Loads are
 * serialized by a mutex, and fields read across threads are volatile.
 */
package unnamed

import android.graphics.PointF
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.ln
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

class WordFrequencyCache(
    private val coroutineOwner: CoroutineOwner,
    private val learnedWordManager: LearnedWordManager,
    private val trieManager: KeyboardModel,
    private val databaseHolder: DatabaseHolder,
    private val candidateScorer: CandidateScorer,
    private val vocabularyRepository: WordLookup,
    private val textNormalizer: TextNormalizer
) {
    /**
     * One daemon thread, so rankWords calls run one at a time and this thread never keeps the
     * process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "WordFreqCache").apply { isDaemon = true } }.asCoroutineDispatcher()
    private val cacheScope = CoroutineScope(executor + SupervisorJob())
    private var loadJob: Job? = null
    @Volatile
    private var frequencyCache: Map<String, Int> = emptyMap()
    /**
     * The last list built successfully; it is returned on cache hits and after a failed load, and
     * is replaced, never changed in place.
     */
    @Volatile
    private var latestCache = ArrayList<WordCandidate>(50)
    /**
     * Guarded by synchronizing on the list itself; it holds the oldest words first and at most
     * MAX_RECORDED_WORDS of them.
     */
    private val pendingWords = ArrayList<String>()
    /**
     * Memo for loadMergedFrequencies: the last merged map, valid only for the word list in
     * recentWordsCache.
     */
    @Volatile
    private var favoriteWordsCache: Map<String, Int> = emptyMap()
    @Volatile
    private var recentWordsCache: List<String> = emptyList()
    private var preloadListener: PreloadListener? = null
    private var candidatePool = ArrayList<WordCandidate>()

    /**
     * Together with pendingLanguage this decides a cache hit; clearing it forces the next
     * candidatesFor to rebuild.
     */
    @Volatile
    private var frequencyLoaded = false
    /**
     * The comma-joined language key that latestCache was built for.
     */
    @Volatile
    private var pendingLanguage: String = ""
    /**
     * Counts failed loads since the last successful one.
     */
    @Volatile
    private var consecutiveFailures = 0
    /**
     * Hash of the last layout; an equal hash makes updateKeyGeometry return without recomputing.
     */
    @Volatile
    private var keyPositionsHash = 0
    @Volatile
    private var loadRequestedAtMs = 0L
    @Volatile private var keySizeCache: Map<Char, KeySize> = emptyMap()
    @Volatile private var adjacentKeysCache: Map<Char, AdjacentKeys> = emptyMap()
    @Volatile private var currentLanguage: String = "en"

    // Keeps words of 2..20 chars, ranks them and tags each with its frequency tier
    fun buildCandidates(frequencies: Map<String, Int>): List<WordCandidate> =
        frequencies.entries
            .filter { it.key.length in 2..20 }
            .sortedWith(compareByDescending { it.value })
            .mapIndexed { index, (word, frequency) ->
                val chars = word.lowercase(Locale.ROOT).toSet()
                // The tier comes from the rank after sorting, so the 150th word (index 149) is
                // TOP_1000; equal frequencies keep the map's order because the sort is stable.
                val tier =
                    when {
                        index < 100 -> DictionaryTier.TOP_100
                        index < 1000 -> DictionaryTier.TOP_1000
                        index < 5000 -> DictionaryTier.TOP_5000
                        else -> DictionaryTier.COMMON
                    }
                // Score is ln(frequency + 1) / 20, so frequency 0 gives 0 and frequency 1000 gives
                // about 0.345; the last two values are the count and the set of distinct lowercase
                // characters.
                WordCandidate(
                    word,
                    ln(frequency + 1f) / 20f,
                    frequency.toLong(),
                    textNormalizer.normalize(word.first().toString()).first().lowercaseChar(),
                    chars.size,
                    tier,
                    chars
                )
            }

    // Merges dictionary and learned frequencies, keeping the higher value per word
    suspend fun loadMergedFrequencies(words: List<String>): Map<String, Int> {
        // The memo hits only for an equal word list with a non-empty previous merge, so an empty
        // merge is recomputed on every call.
        if (words == recentWordsCache && favoriteWordsCache.isNotEmpty()) {
            return favoriteWordsCache
        }
        val dictionaryFrequencies =
            withContext(coroutineOwner.ioDispatcher) {
                coroutineOwner.getWordFrequencies(words)
            }
        // loadBigrams returns an empty map on database errors, so the merge still goes ahead with
        // dictionary values alone.
        val learnedFrequencies =
            withContext(learnedWordManager.ioDispatcher) {
                WordFrequencyQuery().loadBigrams(words, learnedWordManager)
            }
        val merged = HashMap<String, Int>(dictionaryFrequencies.size + learnedFrequencies.size)
        for ((word, frequency) in dictionaryFrequencies) {
            merged[word] = frequency
        }
        for ((word, frequency) in learnedFrequencies) {
            // Dictionary 500 and learned 800 gives 800; a word known only to the learned store
            // enters with its learned value.
            merged[word] = maxOf(merged[word] ?: 0, frequency)
        }
        favoriteWordsCache = merged
        recentWordsCache = words
        return merged
    }

    // Recomputes key hit sizes from neighbor density (within 100) and up to 6 nearest keys (within 120)
    fun updateKeyGeometry(keyPositions: Map<Char, PointF>) {
        // Only the map's hash is compared, so a layout with an equal hash counts as unchanged.
        val hash = keyPositions.hashCode()
        if (hash == keyPositionsHash) return

        val sizes = LinkedHashMap<Char, KeySize>()
        for (key in keyPositions.keys) {
            val position = keyPositions[key]
            sizes[key] =
                if (position == null) {
                    KeySize(0, 45f)
                } else {
                    var neighbors = 0
                    for ((otherKey, otherPosition) in keyPositions) {
                        if (otherKey != key) {
                            val dx = position.x - otherPosition.x
                            val dy = position.y - otherPosition.y
                            // 10000 is 100 squared, so this counts the other keys whose centers
                            // are closer than 100.
                            if (dy * dy + dx * dx < 10000f) {
                                neighbors++
                            }
                        }
                    }
                    // Denser keys get a smaller hit size: 5 neighbors give 35, 3 give 42 and 1
                    // gives 55.
                    KeySize(neighbors, if (neighbors >= 4) 35f else if (neighbors >= 2) 42f else 55f)
                }
        }
        keySizeCache = sizes

        val adjacent = HashMap<Char, AdjacentKeys>(keyPositions.size)
        val neighborKeys = ArrayList<Char>(keyPositions.size)
        val neighborDistances = ArrayList<Float>(keyPositions.size)
        for ((key, position) in keyPositions) {
            neighborKeys.clear()
            neighborDistances.clear()
            for ((otherKey, otherPosition) in keyPositions) {
                if (otherKey != key) {
                    val dx = position.x - otherPosition.x
                    val dy = position.y - otherPosition.y
                    val distanceSquared = dy * dy + dx * dx
                    // 14400 is 120 squared, which keeps only keys closer than 120.
                    if (distanceSquared < 14400f) {
                        val distance = sqrt(distanceSquared)
                        // Keep neighbors sorted by distance
                        var insertAt = neighborDistances.size
                        // Linear insertion with a strict comparison, so a key at the same distance
                        // as an earlier one goes after it.
                        for (i in 0 until neighborDistances.size) {
                            if (distance < neighborDistances[i]) {
                                insertAt = i
                                break
                            }
                        }
                        neighborKeys.add(insertAt, otherKey)
                        neighborDistances.add(insertAt, distance)
                    }
                }
            }
            // Only the 6 nearest are kept, in order of rising distance.
            val count = minOf(neighborKeys.size, 6)
            val keys = CharArray(count)
            val distances = FloatArray(count)
            for (i in 0 until count) {
                keys[i] = neighborKeys[i]
                distances[i] = neighborDistances[i]
            }
            adjacent[key] = AdjacentKeys(keys, distances)
        }
        adjacentKeysCache = adjacent
        // The hash is stored last, so if this method throws part way through, the next call
        // recomputes.
        keyPositionsHash = hash
    }

    private val loadLock = Mutex()

    /**
     * The ranked swipe vocabulary of the languages: dictionary words with their merged dictionary
     * and learned frequencies, recorded words raised. Built once per language set and reused until
     * a word is recorded or the cache is deactivated; on failure the last list is kept.
     */
    suspend fun candidatesFor(languages: List<String>): List<WordCandidate> {
        // Order matters: languages en,de and de,en give different keys and separate builds.
        val key = languages.joinToString(",")
        if (frequencyLoaded && key == pendingLanguage) return latestCache
        return loadLock.withLock {
            // Checked again under the lock, so callers that waited while another caller was
            // loading reuse that caller's result.
            if (frequencyLoaded && key == pendingLanguage) return@withLock latestCache
            loadRequestedAtMs = System.currentTimeMillis()
            try {
                val words = vocabularyRepository.words(languages)
                val merged = loadMergedFrequencies(words)
                val built = ArrayList(buildCandidates(withRecordedWords(merged)))
                latestCache = built
                pendingLanguage = key
                // An empty language list keeps the previous currentLanguage.
                currentLanguage = languages.firstOrNull() ?: currentLanguage
                frequencyLoaded = true
                consecutiveFailures = 0
                preloadListener?.onPreloaded(languages, built.size)
                built
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // frequencyLoaded stays unchanged, so the next call tries the load again while
                // this one returns the previous list.
                consecutiveFailures++
                latestCache
            }
        }
    }

    // Recorded words gain half their frequency, at least 1000, so they rank higher at once.
    private fun withRecordedWords(frequencies: Map<String, Int>): Map<String, Int> {
        // The recorded words are copied under the lock, so recordWord can run during a build.
        val recorded = synchronized(pendingWords) { ArrayList(pendingWords) }
        if (recorded.isEmpty()) return frequencies
        val result = HashMap(frequencies)
        for (word in recorded) {
            // The exact spelling is tried first, then its lowercase form; words with no frequency
            // are skipped, so recording never adds a new word.
            val known = result[word] ?: result[word.lowercase(Locale.ROOT)] ?: continue
            // The boost is stored under the recorded spelling: if only "paris" holds 4000, "Paris"
            // gets 6000 and "paris" keeps 4000; a known 800 becomes 1800.
            result[word] = known + maxOf(1000, known / 2)
        }
        return result
    }

    /** Remembers a word the user committed, so the swipe decoder ranks it higher from now on. */
    fun recordWord(word: String) {
        val typed = word.trim()
        // Words need 2 or more characters, made of letters, apostrophes or hyphens only, so
        // "don't" is kept and "a1" is dropped.
        if (typed.length < 2 || !typed.all { it.isLetter() || it == '\'' || it == '-' }) return
        synchronized(pendingWords) {
            // Removing before adding moves a repeated word to the newest end; past 200 words the
            // oldest is dropped.
            pendingWords.remove(typed)
            pendingWords.add(typed)
            if (pendingWords.size > MAX_RECORDED_WORDS) pendingWords.removeAt(0)
        }
        // The ranked list is rebuilt on the next lookup.
        frequencyLoaded = false
    }

    fun setPreloadListener(listener: PreloadListener?) {
        preloadListener = listener
    }

    /**
     * Ranks the candidates against a stroke, best first: the stroke is analysed, words that cannot
     * start at the start keys or use keys far from the path are skipped, the rest are scored.
     * Runs on the cache's single thread, because the scorer and the model reuse scratch buffers.
     */
    suspend fun rankWords(
        points: List<TouchSample>,
        keyPositions: Map<Char, PointF>,
        candidates: List<WordCandidate>,
        strokeSize: Int,
        limit: Int,
    ): List<String> =
        withContext(executor) {
            val analysis = KeyboardGeometry.analyzeStroke(points, keyPositions, trieManager, emptyMap(), strokeSize)
            val start = analysis.startCandidates
            val startKeys = HashSet<Char>()
            // Start keys come from both the key set and the three nearest start keys, all
            // lowercased to match firstChar.
            for (k in start.keys) startKeys.add((k as Char).lowercaseChar())
            listOfNotNull(start.nearest, start.second, start.third).forEach { startKeys.add(it.lowercaseChar()) }
            val reachable = HashSet<Char>()
            for (k in analysis.reachableLetters) reachable.add(k.lowercaseChar())
            // The maximum is at least 1, and it is 1 when there are no candidates, so the scorer
            // never gets 0.
            val maxFrequency = candidates.maxOfOrNull { it.rawFrequency }?.coerceAtLeast(1L) ?: 1L
            candidatePool.clear()
            val results = ArrayList<MatchResult>()
            for (candidate in candidates) {
                // With no start keys the first-character filter is off; every distinct character
                // of the word must still be reachable.
                if (startKeys.isNotEmpty() && candidate.firstChar !in startKeys) continue
                if (!candidate.uniqueLowercaseChars.all { reachable.contains(it as Char) }) continue
                candidatePool.add(candidate)
                // A null score rejects the word; lower cost ranks first, and a limit above the
                // result count returns them all.
                val result =
                    candidateScorer.scoreCandidate(candidate, analysis, keyPositions, keySizeCache, adjacentKeysCache, maxFrequency)
                        ?: continue
                results.add(result)
            }
            results.sortBy { it.cost }
            results.take(limit).map { it.word }
        }

    /**
     * The list is emptied and the next lookup rebuilds it, but recorded words and the merge memo
     * stay, so an equal word list reuses the old merged map.
     */
    fun deactivate() {
        frequencyLoaded = false
        loadJob?.cancel()
        loadJob = null
        latestCache = ArrayList<WordCandidate>(50)
        consecutiveFailures = 0
    }

    companion object {
        private const val MAX_RECORDED_WORDS = 200

        // Keys whose centers lie inside the path's bounding box padded by 60
        fun keysInPathBounds(points: List<TouchSample>, keyPositions: Map<Char, PointF>): Set<Char> {
            if (points.isEmpty()) return emptySet()
            var maxX = Float.MIN_VALUE
            var minX = Float.MAX_VALUE
            var minY = Float.MAX_VALUE
            var maxY = Float.MIN_VALUE
            for (point in points) {
                val x = point.x
                if (x < minX) minX = x
                if (x > maxX) maxX = x
                val y = point.y
                if (y < minY) minY = y
                if (y > maxY) maxY = y
            }
            // The padding is inclusive on each side: a path with x from 100 to 300 keeps keys
            // whose x lies from 40 to 360.
            val left = minX - 60f
            val right = maxX + 60f
            val top = minY - 60f
            val bottom = maxY + 60f
            val result = LinkedHashSet<Char>()
            for ((key, position) in keyPositions) {
                val x = position.x
                if (x in left..right) {
                    val y = position.y
                    if (y in top..bottom) {
                        result.add(key)
                    }
                }
            }
            return result
        }
    }
}
