/*
 * Runs keyboard background work as suspend functions. Each function takes the objects it works on
 * as arguments or receivers, moves reads and lookups off the main thread with withContext, and
 * hands the results back to views, stores or caches. Lasting state lives in those collaborators:
 * frequency and dictionary caches, and a recent-emoji list whose edits hold the provider's mutex.
 * Most failures are caught and turned into a failed Result, a fallback map, an error view or an
 * error report instead of being rethrown.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.inputmethod.InlineSuggestion
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.milaro.keyboard.UrikInputMethodService
import com.milaro.keyboard.service.DictionaryExport
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Every method gets the objects it works on as arguments or receivers.
 */
class KeyboardTasks(
        private val context: Context,
) {

    // loadSkinToneVariants, emoji2's on-disk emoji cache (library code, with the cache-directory
    // helper it took), is left out.

    suspend fun loadCoreEmojis(
            value: Any?,
            source: List<Any?>,
            dest: ArrayList<Any?>,
    ): Any? {
        // Only the first element of source is read, and dest is never touched.
        val iterator = source.iterator()
        if (!iterator.hasNext()) {
            // An empty source hands value back unchanged.
            return value
        }
        // Any entry ends the call: a null one fails, any other one is rejected
        if (iterator.next() == null) {
            throw NullPointerException()
        }
        Failures.unreachable()
        return null
    }


    suspend fun importDictionary(
        merged: KeyboardDataLoader,
        fileUri: Uri,
    ): Result<ImportSummary> {
        return try {
            // A null stream returns its failure directly, so this case skips the error report in
            // the catch block.
            val inputStream =
                merged.context.contentResolver.openInputStream(fileUri)
                    ?: return Result.failure(Exception("Failed to open input stream"))

            // use closes the stream even if reading throws, and the whole file is held in memory
            // as one UTF-8 string.
            val jsonString = inputStream.use { BufferedReader(InputStreamReader(it, Charsets.UTF_8)).readText() }

            // Malformed or mismatched JSON throws here and goes to the catch block before any word
            // is imported.
            val exportData = merged.serializers.decodeFromString(DictionaryExport.serializer(), jsonString)

            var importedCount = 0
            var skippedCount = 0
            // The counters are only written inside this block and only read after it returns.
            withContext(merged.ioDispatcher) {
                for (entry in exportData.words) {
                    // importWord returning false counts as a skip: 10 words with 7 accepted gives
                    // ImportSummary(7, 3, 10).
                    if (merged.importWord(entry)) importedCount++ else skippedCount++
                }
            }

            // Every cache is cleared after the import, so later lookups don't return values cached
            // before it.
            merged.cacheManager.caches.values.forEach { it.clear() }

            Result.success(ImportSummary(importedCount, skippedCount, exportData.words.size))
        } catch (e: Exception) {
            ErrorReporter.report(
                tag = "DictionaryBackupManager",
                priority = ErrorPriority.HIGH,
                throwable = e,
                context = mapOf("operation" to "import"),
            )
            Result.failure(e)
        }
    }

    suspend inline fun KeyboardController.refreshKeyboard(
        key: LetterKey,
        s: String,
        view: View?,
    ) {
        try {
            // Letters on the top row get their number as the first suggestion
            val numberRow =
                if (isActive() && key.type == CharCategory.LETTER) {
                    // Only row 0 is checked, so keys on other rows never get a number prepended.
                    layout?.rows?.get(0)?.takeIf { it.contains(key) }
                } else {
                    null
                }
            val suggestions =
                withContext(Dispatchers.Default) {
                    input.getSuggestions(
                        key.text,
                        s,
                    )
                }
            val combined =
                if (numberRow != null) {
                    // The key's position becomes a digit: index 0 gives "1", and index 9 gives 10
                    // % 10, which is "0".
                    listOf(((numberRow.indexOf(key) + 1) % 10).toString()) + suggestions
                } else {
                    suggestions
                }

            // An empty list, including one with no number prepended, shows the empty state instead
            // of building items.
            if (combined.isEmpty()) {
                withContext(Dispatchers.Main) { showEmptyState(view) }
            } else {
                val items = buildSuggestionItems(combined)
                withContext(Dispatchers.Main) { showSuggestions(key, view, items) }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { showErrorState(view) }
        }
    }

    suspend fun LayoutMapperViewModel.setSeconds(
        value: String,
        trigger: String,
    ) {
        // Only trigger is trimmed, and value is saved as given. On success, SavedEvent is emitted
        // before the selection is cleared.
        settings.save(value, trigger.trim())
            .onSuccess {
                scope.emit(SavedEvent)
                selection.value = null
            }
            .onFailure {
                scope.emit(SaveFailedEvent)
            }
     }

    suspend fun recordRecent(
        provider: RecentEmojiProvider,
        emoji: String,
    ) {
        val current = provider.load()
        provider.mutex.withLock {
            // Removing before inserting at 0 moves an existing emoji to the front without creating
            // a duplicate.
            current.remove(emoji)
            current.add(0, emoji)
            // Keep at most 50 recent entries
            if (current.size > 50) {
                // For example, 53 entries give an excess of 3, and three removals from the end
                // drop the three oldest.
                val excess = current.size - 50
                repeat(excess) { current.removeAt(current.size - 1) }
            }
        }
        // The list is saved after the mutex is released, on the provider's IO dispatcher.
        withContext(provider.ioDispatcher) {
            provider.save(current)
        }
    }

    /**
     * Runs [block] in [scope] each time [lifecycle] reaches the started state and
     * cancels it when it falls below; returns once the lifecycle is destroyed.
     */
    suspend fun observeLifecycle(
        lifecycle: Lifecycle,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // For a lifecycle that is already destroyed, no observer is added and the call returns at
        // once.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        var launchedJob: Job? = null
        var observer: LifecycleEventObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val startEvent = Lifecycle.Event.ON_START
                // downFrom(STARTED) is ON_STOP, the event that takes the lifecycle below started.
                val stopEvent = Lifecycle.Event.downFrom(Lifecycle.State.STARTED)
                // A new run waits on this mutex until a cancelled earlier run has finished, so two
                // runs of block never overlap.
                val mutex = Mutex()
                val eventObserver = LifecycleEventObserver { _, event ->
                    if (event == startEvent) {
                        launchedJob = scope.launch {
                            mutex.withLock { coroutineScope { block() } }
                        }
                        // The start event only launches, so it never reaches the checks below.
                        return@LifecycleEventObserver
                    }
                    if (event == stopEvent) {
                        launchedJob?.cancel()
                        launchedJob = null
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Resuming ends the suspension, and the finally block then cancels any
                        // running job and removes the observer.
                        cont.resume(Unit)
                    }
                }
                observer = eventObserver
                // addObserver delivers the events up to the current state, so a lifecycle that has
                // already started fires ON_START right away.
                lifecycle.addObserver(eventObserver)
            }
        } finally {
            // This runs both when the lifecycle is destroyed and when the caller's coroutine is
            // cancelled.
            launchedJob?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
    }

    suspend fun inflateSuggestions(
        service: UrikInputMethodService,
        suggestions: List<InlineSuggestion>,
        specs: Size
    ) {
        val views = ArrayList<View>()
        // At most five suggestions are inflated, and null views are dropped, so fewer than five
        // may be shown.
        for (suggestion in suggestions.take(5)) {
            val view = service.inflateSuggestionView(suggestion, specs)
            if (view != null) {
                views.add(view)
            }
        }
        // With no valid view, or with no candidateView, setSuggestions is not called at all.
        views
            .takeIf { list -> list.isNotEmpty() }
            ?.let { validViews ->
                service.candidateView
                    ?.run { setSuggestions(validViews) }

            }
    }

    /**
     * Batch-fetch frequencies for multiple words.
     *
     * Looks up the cache first and queries the database once for all cache misses.
     *
     * @param words List of words to fetch (exact case preserved in result keys)
     *
     * @return Map of word -> frequency (0 for blank words and words not in database)
     */
    suspend fun getFrequencies(
        words: List<String>,
        repository: WordFrequencyRepository,
        languageTag: String,
    ): Map<String, Int> {
        try {
            if (words.isEmpty()) return emptyMap()

            val result = LinkedHashMap<String, Int>()
            val cacheMisses = ArrayList<String>()

            for (word in words) {
                if (word.isBlank()) {
                    // Blank words get 0 without being normalized or looked up in the cache.
                    result[word] = 0
                    continue
                }
                val normalized = repository.normalizer.normalize(word, languageTag)
                // Words that normalize alike share one cache key, so "Cat" and "cat" may hit the
                // same entry.
                val cacheKey = WordFrequencyRepository.BOARD_LANG(languageTag, normalized)
                val cached = repository.cache.get(cacheKey)
                if (cached != null) {
                    result[word] = cached
                } else {
                    // Misses are stored in normalized form and may repeat. The DAO receives them
                    // all in one batch.
                    cacheMisses.add(normalized)
                }
            }

            if (cacheMisses.isEmpty()) return result

            val entities = withContext(repository.ioDispatcher) {
                repository.database.userWordFrequencyDao().getFrequencies(cacheMisses, languageTag)
            }
            // If two entities share a normalized word, associateBy keeps the last one.
            val freqMap = entities.associateBy({ it.wordNormalized }, { it.frequency })
            for (word in words) {
                // Each word still missing is normalized again, and its frequency is cached even
                // when it is 0, so an absent word is answered from the cache next time.
                if (word !in result) {
                    val normalized = repository.normalizer.normalize(word, languageTag)
                    val freq = freqMap[normalized] ?: 0
                    val cacheKey = WordFrequencyRepository.BOARD_LANG(languageTag, normalized)
                    repository.cache.put(cacheKey, freq)
                    result[word] = freq
                }
            }
            return result
        } catch (e: Exception) {
            ErrorReporter.report(
                tag = "WordFrequencyRepository",
                priority = ErrorPriority.HIGH,
                throwable = e,
                context = mapOf("operation" to "getFrequencies"),
            )
            // On any error, every input word maps to 0, including words already resolved from the
            // cache.
            return words.associateWith { 0 }
        }
    }
}
