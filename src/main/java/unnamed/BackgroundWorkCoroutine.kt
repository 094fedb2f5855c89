/*
 * Runs one of several background tasks, picked by an integer id, as a suspending function usable
 * wherever a `suspend (Any?) -> Any?` is expected. Each call to invoke builds a fresh instance
 * through create and then runs invokeSuspend on it, so the receiver's fields stay unchanged
 * between runs. The state and argument fields carry the objects a task works on, and each branch
 * casts them to the types it needs. The export, language and bigram branches return a Result, and
 * the other listed branches return Unit.
 */
package unnamed

import android.graphics.Rect
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.milaro.keyboard.MainActivity
import com.milaro.keyboard.UrikInputMethodService
import com.milaro.keyboard.data.database.LearnedWord
import com.milaro.keyboard.service.DictionaryExport
import com.milaro.keyboard.service.ExportedWord
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel
import com.milaro.keyboard.ui.keyboard.KeyboardViewModel
import java.time.Instant
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * taskId selects the branch in invokeSuspend. state and argument are untyped, so passing a pair
 * that does not match the id fails with ClassCastException only when the branch runs.
 */
class BackgroundWorkCoroutine(
    private val taskId: Int,
    private val state: Any?,
    private val argument: Any?,
    private val count: Int = 0,
) : suspend (Any?) -> Any? {

    /**
     * Because invoke works on the copy from create, the same instance can be invoked repeatedly,
     * and each run starts from the captured constructor values.
     */
    override suspend fun invoke(param: Any?): Any? = create(param).invokeSuspend()

    /**
     * For ids 0, 1, 7, 10 and 27 the param replaces state and count resets to 0. Every other id
     * keeps state and count and ignores param. For example, invoking task 27 with x makes x the
     * value emitted.
     */
    private fun create(param: Any?): BackgroundWorkCoroutine =
        when (taskId) {
            // These tasks take the invocation argument in place of a captured value.
            0, 1, 7, 10, 27 -> BackgroundWorkCoroutine(taskId, param, argument)
            else -> BackgroundWorkCoroutine(taskId, state, argument, count)
        }

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeSuspend(): Any? {
        return when (taskId) {
            // Tasks 0-10, 12-14, 20, 22, 25 and 26 are library bodies (DataStore, Room, emoji2 and
            // kotlinx internals under unidentified names) and are left out.
            11 -> {
                val manager = state as KeyboardDataLoader
                val outcome: Any =
                    try {
                        // Only the word read runs on the loader's ioDispatcher. Mapping, encoding
                        // and writing continue on the caller's dispatcher once withContext
                        // returns.
                        val words = kotlinx.coroutines.withContext(manager.ioDispatcher) { manager.loadAllWords() }
                        // Language tags are deduplicated and then sorted, so words tagged en, de,
                        // en give [de, en].
                        val languages = words.map { it.languageTag }.distinct().sorted()
                        val exportedWords =
                            words.map { word ->
                                ExportedWord(
                                    word.word,
                                    word.wordNormalized,
                                    word.languageTag,
                                    word.frequency,
                                    word.source.name,
                                    word.characterCount,
                                    word.createdAt,
                                    word.lastUsed,
                                )
                            }
                        // The timestamp is ISO-8601 text from Instant.toString, and the count is
                        // words.size, which matches the length of exportedWords.
                        val export = DictionaryExport(Instant.now().toString(), words.size, languages, exportedWords)
                        val content = manager.serializers.encodeToString(DictionaryExport.serializer(), export)
                        // A null stream returns a failure Result straight from invokeSuspend, so
                        // it bypasses the catch block and the ErrorReporter call.
                        val stream =
                            manager.context.contentResolver.openOutputStream(argument as Uri)
                                ?: return Result.failure<Any?>(Exception("Failed to open output stream"))
                        // use closes the stream even if write throws. Kotlin's toByteArray encodes
                        // the JSON as UTF-8.
                        stream.use { it.write(content.toByteArray()) }
                        ExportSummary(words.size, languages)
                    } catch (e: Exception) {
                        ErrorReporter.e("DictionaryBackupManager", ErrorPriority.HIGH, e, mapOf("operation" to "export"))
                        ResultChecks.failure(e)
                    }
                // Whatever outcome holds, either the summary or the value from
                // ResultChecks.failure, is wrapped by Result.success here.
                Result.success(outcome)
            }
            15 -> {
                (state as KeyboardViewModel).onSettingsChanged(argument as SettingsChange)

                Unit
            }
            16 -> {
                (state as KeyboardViewModel).switchMode(argument as KeyboardMode)

                Unit
            }
            17 -> {
                val manager = state as LanguageStateHolder
                val language = argument as String
                val outcome: Any =
                    try {
                        // A language outside the active list is rejected as a failure result and
                        // the layout language is not written.
                        if (!manager.activeLanguages.value.contains(language)) {
                            return Result.failure<Any?>(IllegalArgumentException("Language $language is not in active languages"))
                        }
                        // This line runs only for a language found in activeLanguages.value at the
                        // moment of the check. An exception from the repository becomes the
                        // outcome through ResultChecks.failure.
                        manager.settingsRepository.setPrimaryLayoutLanguage(language)
                        Unit
                    } catch (e: Exception) {
                        ResultChecks.failure(e)
                    }
                Result.success(outcome)
            }
            18 -> {
                // In this branch the view model arrives in argument rather than state.
                val viewModel = argument as LayoutMapperViewModel
                val outcome = CoroutineSupport.outcome(viewModel.settings.clearAll())
                // The first branch runs only for a success value and the second only when
                // exceptionOrNull finds a failure, so one outcome normally triggers one of the
                // two updates.
                if (Result.success(outcome).exceptionOrNull() == null) {
                    (outcome as Number).toInt()
                    viewModel.scope.emit(ClearedEvent)
                }
                if (Result.success(outcome).exceptionOrNull() != null) {
                    viewModel.scope.emit(ClearFailedEvent)
                }

                Unit
            }
            19 -> {
                val activity = state as MainActivity
                // This requests the English letters layout with an Enter action. getOrNull turns a
                // failed lookup into null, and a null layout skips the whole preview.
                val outcome = activity.keyboardRepository.getLayout(KeyboardMode.LETTERS, LocaleTag.parse("en"), ActionType.ENTER).getOrNull()
                val keyboardLayout = (if (Result.success(outcome).exceptionOrNull() != null) null else outcome) as KeyboardLayout?
                if (keyboardLayout != null) {
                    val theme = activity.themeManager.themeStore.value as KeyboardTheme
                    val keyboardView = KeyboardViewBuilder(activity, 0.toByte()).buildKeyboard(keyboardLayout, theme)
                    // Only the card's first child is used, and only when it is a LinearLayout.
                    // Otherwise the built keyboard view is never attached.
                    val container = (argument as MaterialCardView).getChildAt(0) as? LinearLayout
                    if (container != null) {
                        // Clearing first keeps repeated runs from stacking previews, so the
                        // container ends up holding just the keyboard and the label below it.
                        container.removeAllViews()
                        container.addView(keyboardView)
                        val label = TextView(activity)
                        label.text = theme.displayName
                        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                        label.setTextColor(theme.colors().textColor)
                        label.setBackgroundColor(theme.colors().surface)
                        label.gravity = Gravity.CENTER
                        val padding = activity.dpToPx(12)
                        label.setPadding(0, padding, 0, padding)
                        // The label spans the container's width, and its height wraps the text
                        // plus the padding.
                        label.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        container.addView(label)
                    }
                }

                Unit
            }
            21 -> {
                // Metrics are read only after a 150 ms pause. If the coroutine is cancelled during
                // the delay, it ends before any state is written.
                delay(150L)

                val holder = state as WindowLayoutRepository
                val layoutInfo = argument as WindowLayoutInfo

                // The window context is preferred, and the application context is used when
                // windowContext is null.
                val context = holder.windowContext ?: holder.appContext
                val metrics = context.resources.displayMetrics
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                val density = metrics.density

                // The float division is truncated toward zero, so 1080 px at density 2.625 gives
                // 411 dp.
                val widthDp = (width / density).toInt()
                val heightDp = (height / density).toInt()
                // The smaller dimension does not change with rotation, so isTablet stays stable.
                // For example, 411 x 914 dp gives 411, which is not a tablet.
                val smallestScreenWidthDp = minOf(widthDp, heightDp)

                // The width class uses the current width: below 600 dp is COMPACT, 600 to 839 is
                // MEDIUM, and 840 or more is EXPANDED. A phone at 411 dp is COMPACT, but the same
                // phone turned to landscape at 914 dp is EXPANDED.
                val widthSizeClass =
                    when {
                        widthDp < 600 -> WidthSizeClass.COMPACT
                        widthDp < 840 -> WidthSizeClass.MEDIUM
                        else -> WidthSizeClass.EXPANDED
                    }

                val isTablet = smallestScreenWidthDp >= 600

                // Only the first folding feature is considered, and any further folds are ignored.
                val foldingFeatures = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()
                val foldingFeature = foldingFeatures.firstOrNull()

                val posture =
                    if (foldingFeature != null) {
                        // Any state other than FLAT or HALF_OPENED, for example a state added to
                        // the library later, maps to NORMAL.
                        when (foldingFeature.state) {
                            FoldingFeature.State.FLAT -> FoldingPosture.FLAT
                            FoldingFeature.State.HALF_OPENED -> FoldingPosture.HALF_OPENED
                            else -> FoldingPosture.NORMAL
                        }
                    } else {
                        FoldingPosture.NORMAL
                    }

                // A hinge rectangle is kept only when the computed orientation is HORIZONTAL; in the
                // other orientation the bounds are dropped even though a fold exists.
                val hingeBounds =
                    if (foldingFeature != null) {
                        val bounds = foldingFeature.bounds
                        // Orientation comes from the shape of the bounds rather than from the
                        // feature's own orientation. A taller-than-wide rectangle counts as
                        // VERTICAL, and a square or wider one counts as HORIZONTAL.
                        val orientation = if (bounds.height() > bounds.width()) FoldingFeature.Orientation.VERTICAL else FoldingFeature.Orientation.HORIZONTAL
                        if (orientation == FoldingFeature.Orientation.HORIZONTAL) {
                            Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                val currentState = holder.state
                // The expected value is the one read just above. If another writer changes the
                // state between the read and the comparison, this update is dropped instead of
                // overwriting it.
                currentState.compareAndSet(
                    currentState.value,
                    WindowState(
                        widthSizeClass = widthSizeClass,
                        foldingPosture = posture,
                        hingeBounds = hingeBounds,
                        screenWidthPx = width,
                        screenHeightPx = height,
                        isTablet = isTablet,
                        windowOrientation = context.resources.configuration.orientation,
                    ),
                )

                Unit
            }
            23 -> {
                val processor = state as SuggestionPipeline
                // The pending word is captured and learned as TYPED before the edit batch opens. A
                // null pending word skips learning.
                val preComposingText = processor.inputState.pendingWord
                processor.inputState.committing = true

                preComposingText?.let { processor.learnWord(it, CommitSource.TYPED) }

                // beginBatch is paired with endBatch in the finally block, so the batch closes
                // whether the commit succeeds or throws.
                processor.outputBridge.beginBatch()

                try {
                    // clearSuggestions() runs only on success; on failure the same trailing cleanup
                    // still runs so the composing state does not stay open.
                    processor.onWordAccepted(processor.inputState.composingWord)

                    // previousWord is updated only for a non-empty composing word, so committing
                    // an empty word keeps the earlier word as context.
                    if (processor.inputState.composingWord.length > 0) {
                        processor.inputState.previousWord = processor.inputState.composingWord
                    }

                    processor.outputBridge.finishComposing()
                    processor.outputBridge.commitText(" ")
                    processor.inputState.clearCurrentWord()
                    processor.clearSuggestions()
                } catch (e: Exception) {
                    processor.outputBridge.finishComposing()
                    processor.outputBridge.commitText(" ")
                    processor.inputState.clearCurrentWord()
                } finally {
                    processor.outputBridge.endBatch()
                }

                // Up to 50 characters before the cursor are read after endBatch and passed to the
                // callback taken from argument.
                val textBeforeCursor = InputConnectionHelper.getTextBeforeCursor(processor.outputBridge, 50)
                val callback = argument as (Any?) -> Any?

                callback(textBeforeCursor)

                Unit
            }
            24 -> {
                val candidates = argument as List<*>
                val detector = state as LanguageDetector
                try {
                    val detected = detector.detectLanguage(candidates) as String
                    // Both paths use ApplyLanguageBlock on the main dispatcher. They differ only
                    // in the final argument, which is 0 here and 1 in the fallback.
                    withContext(Dispatchers.Main, ApplyLanguageBlock(detector, detected, null, 0))
                } catch (e: Exception) {
                    // Fall back to the candidate with the best weighted score.
                    val best = candidates.maxByOrNull { (it as LanguageCandidate).confidence * 0.9f + it.usage * 0.1f } as LanguageCandidate?
                    val language = best?.language ?: (candidates.first() as LanguageCandidate).language
                    withContext(Dispatchers.Main, ApplyLanguageBlock(detector, language, null, 1))
                }

                Unit
            }
            27 -> {
                (argument as FlowCollector<Any?>).emit(state)

                Unit
            }
            28 -> {
                val service = state as UrikInputMethodService
                // Maps the action of the key to the editor action code.
                val imeActionType =
                    when ((argument as ActionKey).type.ordinal) {
                        4 -> EditorInfo.IME_ACTION_SEARCH
                        5 -> EditorInfo.IME_ACTION_SEND
                        6 -> EditorInfo.IME_ACTION_DONE
                        7 -> EditorInfo.IME_ACTION_GO
                        8 -> EditorInfo.IME_ACTION_NEXT
                        9 -> EditorInfo.IME_ACTION_PREVIOUS
                        else -> EditorInfo.IME_ACTION_NONE
                    }

                service.performInputAction(imeActionType)

                Unit
            }
            else -> {
                val repository = state as DatabaseHolder
                val word = argument as String
                val outcome: Any =
                    try {
                        // At most 100 bigrams are loaded, then grouped by their first word.
                        // LinkedHashSet keeps the followers in the order sortedWith returns them and
                        // drops duplicates.
                        val bigrams = repository.bigramDao.getTopBigrams(word, 100)
                        val followers =
                            bigrams
                                .groupBy { it.wordANormalized }
                                .mapValues { (_, group) ->
                                    group.sortedWith(BigramComparator(20)).mapTo(LinkedHashSet()) { it.wordBNormalized }
                                }
                        // The followers are stored under the queried word, which replaces any
                        // earlier entry for that word. Because put is the last step in the try
                        // block, a failed query leaves the map unchanged.
                        repository.bigramsByLocale.put(word, followers)
                        Unit
                    } catch (e: Exception) {
                        // On failure, the exception becomes the outcome through
                        // ResultChecks.failure and is then wrapped by Result.success below, as in
                        // the export branch.
                        ErrorReporter.e("WordFrequencyRepository", ErrorPriority.HIGH, e, mapOf("operation" to "preloadTopBigrams"))
                        ResultChecks.failure(e)
                    }
                Result.success(outcome)
            }
        }
    }
}
