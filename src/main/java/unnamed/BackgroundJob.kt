/*
 * Runs many unrelated background coroutines through one suspend-lambda class, choosing the body by
 * the kind value fixed at construction and resuming each body as a state machine. invoke makes a
 * fresh instance through createWith and drives it with invokeWithOutcome. Before each suspending
 * call a body stores a label in state, so the next resume with that call's result re-enters the
 * right branch. The target field carries the object a body works on, and kind 4 also keeps its
 * channel iterator there across suspensions. Bodies include a delayed task run, a memory watchdog,
 * several flow collections, a crash-log writer, settings loaders and next-word prediction.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import android.content.ComponentCallbacks2
import com.milaro.keyboard.UrikApplication
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel
import java.util.Date

class BackgroundJob : OutcomeSuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Resume label, 0 on first entry and then the step whose suspending call is in flight; any
     * label a kind does not handle raises IllegalStateException.
     */
    @JvmField var state: Int = 0

    /**
     * Picks the body invokeWithOutcome runs; the (arity, completion) constructor always fixes it
     * at 4 and leaves target null.
     */
    @JvmField val kind: Int

    /**
     * The object the body acts on, cast to a different type per kind; kind 4 overwrites it with
     * its ChannelIteration so the iterator is still available after a suspension.
     */
    @JvmField var target: Any? = null

    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        kind = 4
    }

    /**
     * Used by createWith to copy kind and target into a new instance; arity is always 2 here.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Each invoke runs on a new instance, so state starts at 0 even if this object has run
        // before.
        val job = createWith(completion as Continuation<Any?>, scope) as BackgroundJob
        return when (kind) {
            // These bodies never complete normally
            1, 7, 9 -> {
                job.invokeWithOutcome(Unit)
                COROUTINE_SUSPENDED
            }
            else -> job.invokeWithOutcome(Unit)
        }
    }

    /**
     * Kind 4 needs no copied target because its body builds its own iterator in state 0.
     */
    override fun createWith(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        when (kind) {
            4 -> BackgroundJob(2, completion)
            else -> BackgroundJob(target, completion, kind)
        }

    /**
     * Runs one step of the selected body; result is the value the last suspending call resumed
     * with, and throwOnFailure rethrows it when it holds a failure.
     */
    override fun invokeWithOutcome(result: Any?): Any? {
        when (kind) {
            // Waits 100 ms, then runs the DeferredTask in target; label 1 means the delay finished
            // and label 2 means the run finished.
            0 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        state = 1
                        if (DelayCall.delay(100L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // After the delay resumes, control falls through to the run step below.
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val job = target as DeferredTask
                state = 2
                if (job.run(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // failed is set only when the 30 s delay resumes with a failure, which sends the loop
            // through the 60 s pause first; a failure on resuming from the 60 s pause is rethrown.
            1 -> {
                var failed = false
                when (state) {
                    0 -> ResultChecks.throwOnFailure(result)
                    1 ->
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Exception) {
                            failed = true
                        }
                    2 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Check memory every 30 s; after a failure wait 60 s before checking again
                while (true) {
                    if (failed) {
                        // Resuming at label 2 restarts the loop with failed false, so the check
                        // runs straight after the pause.
                        state = 2
                        if (DelayCall.delay(60000L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    try {
                        do {
                            val memory = target as MemoryMonitor
                            val info = memory.memoryInfo
                            memory.activityManager.getMemoryInfo(info)
                            // availMem is in bytes, so dividing by 1048576 gives whole MiB, e.g.
                            // 314572800 bytes becomes 300.
                            val availMb = info.availMem / 1048576L
                            // The critical threshold is tested first, so a value below both
                            // triggers only the critical trim; with criticalMb 100 and lowMb 200,
                            // 150 MiB sends MODERATE and 80 MiB sends CRITICAL, while 250 MiB
                            // sends nothing.
                            if (availMb < memory.criticalMb) {
                                memory.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
                            } else if (availMb < memory.lowMb) {
                                memory.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
                            }
                            // If the 30 s delay returns without suspending, the do-while checks
                            // memory again at once.
                            state = 1
                        } while (DelayCall.delay(30000L, this) !== COROUTINE_SUSPENDED)
                        return COROUTINE_SUSPENDED
                    } catch (e: Exception) {
                        failed = true
                    }
                }
            }
            // Collects holder.source.updates into a FlowCollector2 in mode 0 bound to holder, and
            // finishes with Unit when that collection ends.
            2 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val holder = target as SuspendRequest
                        val flow = holder.source.updates
                        val collector = FlowCollector2(0, holder)
                        state = 1
                        if (flow.collectWith(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Hands the owner to the shared RetryScheduler and finishes when retry does.
            3 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val scheduler = RetryScheduler.INSTANCE
                        val owner = target as RetryOwner
                        state = 1
                        if (scheduler.retry(owner, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Drains ErrorReporter.channel one entry at a time; hasNext suspends until an element
            // arrives or the channel closes, and false ends the body.
            4 -> {
                val iterator: ChannelIteration
                var hasNext: Any?
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        iterator = ChannelIteration(ErrorReporter.channel)
                        target = iterator
                        state = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        iterator = target as ChannelIteration
                        ResultChecks.throwOnFailure(result)
                        // When resuming at label 1, result is the Boolean answer of the suspended
                        // hasNext.
                        hasNext = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                do {
                    if (!(hasNext as Boolean)) {
                        return Unit
                    }
                    // next is only valid after hasNext returned true, which the check above
                    // guarantees.
                    val entry = iterator.next() as LogEntry
                    try {
                        val file = ErrorReporter.file
                        if (file != null) {
                            // Recreates the file if it is missing, then rewrites it with the text
                            // that format builds from the old contents and the entry, then
                            // flushes.
                            if (!file.exists()) ErrorReporter.create()
                            file.writeText(ErrorReporter.format(file.readText(), entry))
                            ErrorReporter.flush()
                        }
                    } catch (e: Exception) {
                        // Fall back to appending a plain line to the log file
                        try {
                            val path = ErrorReporter.logFile
                            if (path != null) {
                                // The line holds the formatted time, bracketed priority, tag,
                                // message, detail and extra; any failure in this fallback is
                                // swallowed so draining continues.
                                val line = "${ErrorReporter.timestamp.format(
                                    Date(entry.time),
                                )} [${entry.priority}] ${entry.tag} - ${entry.message}: ${entry.detail} - ${entry.extra}\n"
                                path.appendText(line)
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    // The iterator goes back into target before hasNext may suspend, because label
                    // 1 reads it from there.
                    target = iterator
                    state = 1
                    hasNext = iterator.hasNext(this)
                } while (hasNext !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
            // Collects the target flow with a collector that does nothing, so only the flow's own
            // side effects matter.
            5 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val source = target as CollectableFlow<*>
                        state = 1
                        if (source.collectWith(NoOpCollector.INSTANCE, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Reads the first settings value, seeds the holder's language state from it, then
            // starts two long-running collectors in holder.scope.
            6 -> {
                val holder = target as LanguageStateHolder
                val scope = holder.scope
                val repository = holder.settingsRepository
                val multilingual = holder._enabled
                val active = holder._selectedLanguages
                val primary = holder._inputLanguage
                var loaded: Any? = null
                var failure: Exception? = null
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            val settingsFlow = repository.settingsFlow
                            state = 1
                            // Exceptions from reading the first settings value are kept in failure
                            // rather than thrown.
                            loaded = FlowCalls.first(settingsFlow, this)
                            if (loaded === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    1 ->
                        try {
                            ResultChecks.throwOnFailure(result)
                            loaded = result
                        } catch (e: Exception) {
                            failure = e
                        }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failure becomes a wrapped failure value and the body still returns
                // Result.success(outcome), so the caller receives the error as a value instead of
                // an exception.
                val outcome: Any =
                    if (failure != null) {
                        ResultChecks.failure(failure)
                    } else {
                        try {
                            val settings = loaded as SettingsState
                            holder._language.value = settings.primaryLayoutLanguage
                            primary.value = settings.primaryLanguage
                            active.value = settings.activeLanguages as List<String>
                            multilingual.value = settings.mergedDictionaries
                            // In merged mode every active language is enabled, otherwise only the
                            // primary; with active [en, de] and primary de, merged gives [en, de]
                            // and unmerged gives [de].
                            holder._enabledLanguages.value = (
                                if (multilingual.value) active.value else listOf(primary.value)
                            )
                            // Later settings changes update the holder through HolderUpdateAction
                            // in mode 0; launchIn does not wait, so this body finishes right away.
                            val distinctSettings = repository.settingsFlow.distinctUntilChanged()
                            distinctSettings.onEach(HolderUpdateAction(holder, null, 0) as suspend (Any?) -> Unit).launchIn(scope)
                            // Rebuilds the combined value whenever active, primary or merged
                            // changes, drops repeats, and passes each new value to
                            // HolderUpdateAction in mode 1.
                            val combined = combine(active, primary, multilingual, StateCombiner(4, null) as suspend (Any?, Any?, Any?) -> Any?).distinctUntilChanged()
                            combined.onEach(HolderUpdateAction(holder, null, 1) as suspend (Any?) -> Unit).launchIn(scope)
                            Unit
                        } catch (e: Exception) {
                            ResultChecks.failure(e)
                        }
                    }
                return Result.success(outcome)
            }
            // Collects the view model's words into a FlowCollector2 in mode 4 bound to the
            // fragment; a null viewModel throws an uninitialized-property exception.
            7 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val view = target as LearnedWordsFragment
                        val model = view.viewModel
                        if (model == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel")
                            throw NullPointerException()
                        }
                        val flow = model.words
                        val collector = FlowCollector2(4, view)
                        state = 1
                        // The start result is ignored and the body always reports suspended; a
                        // later resume lands in label 1, which throws.
                        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> throw NeverReturns.exceptionOf(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            // Marks loading while keeping the current words, loads every learned word under
            // runCatching, then publishes the outcome.
            8 -> {
                val model = target as LearnedWordsViewModel
                val wordsState = model.wordsState
                val loaded: Any?
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val words = (wordsState.value as WordsState).words
                        // The old list stays visible with isLoading true while the query runs.
                        wordsState.value = WordsState(words, isLoading = true)
                        val repository = model.repository
                        state = 1
                        loaded = suspend { runCatching { repository.learnedWordDao.getAllLearnedWords() } }.startCoroutineUninterceptedOrReturn(this).let { if (it === COROUTINE_SUSPENDED) it else CoroutineSupport.outcome(it as Result<Any?>) }
                        if (loaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        loaded = CoroutineSupport.outcome(result as Result<Any?>)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both branches clear isLoading: one publishes the loaded list and the other an
                // empty one.
                if (Result.success(loaded).exceptionOrNull() == null) {
                    wordsState.value = WordsState(loaded as List<Nothing>, isLoading = false)
                }
                if (Result.success(loaded).exceptionOrNull() != null) {
                    wordsState.value = WordsState(emptyList<Nothing>(), isLoading = false)
                }
                return Unit
            }
            // Kind 9, a 2-second snapshot publisher for a panel class that the project does not hold
            // (nothing starts it), is left out.
            10 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Awaits the Deferred in target and hands its value back as this
                        // coroutine's result.
                        val deferred = target as kotlinx.coroutines.Deferred<*>
                        state = 1
                        return suspend { deferred.await() }.startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            11 -> {
                // Next-word prediction: any exception from gathering inputs, predicting or
                // filtering ends the body quietly with Unit.
                var predicted: Any? = null
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        try {
                            val language = (target as SuggestionPipeline).settings.languageState.activeLanguage.value as String
                            val pipeline = target as SuggestionPipeline
                            val predictor = pipeline.predictor
                            val previousWord = pipeline.inputState.previousWord
                            val limit = ((target as SuggestionPipeline).predictionLimit.value as Number).toInt()
                            state = 1
                            // Runs a PredictionTask on the predictor's dispatcher with the limit,
                            // the previous word and the active language.
                            predicted = ContextCalls.withContext(predictor.dispatcher, PredictionTask(limit, null, predictor, previousWord, language), this)
                            if (predicted === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Exception) {
                            return Unit
                        }
                    }
                    1 ->
                        try {
                            ResultChecks.throwOnFailure(result)
                            predicted = result
                        } catch (e: Exception) {
                            return Unit
                        }
                    2 -> {
                        try {
                            ResultChecks.throwOnFailure(result)
                        } catch (e: Exception) {
                        }
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val pipeline = target as SuggestionPipeline
                    // Words rejected by wordFilter are dropped before any suggestion is built.
                    val candidates = (predicted as Set<*>).filterNot { pipeline.wordFilter.isBlocked(it as String) }
                    // Next-word predictions are only offered while nothing is being composed
                    if (candidates.isEmpty() || (target as SuggestionPipeline).inputState.composingWord.length != 0) {
                        return Unit
                    }
                    // Scores fall by 0.02 per rank from 0.85, so index 0 gets 0.85 and index 2
                    // gets 0.81; each is tagged with the bigram source.
                    val suggestions =
                        candidates.mapIndexed { index, word ->
                            Suggestion(word as String, 0.85 - index * 0.02, index, "bigram", false)
                        }
                    // Only the last 50 characters before the cursor decide capitalization.
                    val recentText = (target as SuggestionPipeline).textBeforeCursor.takeLast(50)
                    val capitalize = (target as SuggestionPipeline).autoCapitalize(recentText) as Boolean
                    val formatted = (target as SuggestionPipeline).formatSuggestions(suggestions, capitalize)
                    // ScopedAction in mode 23 applies the formatted list on Dispatchers.Main;
                    // resuming at label 2 returns Unit and ignores any failure.
                    val action = ScopedAction(target as SuggestionPipeline, formatted, null, 23)
                    state = 2
                    if (ContextCalls.withContext(Dispatchers.Main, action, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } catch (e: Exception) {
                }
                return Unit
            }
            12 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Collects the view's bridge flow if it exists; a null bridge ends the
                        // body at once.
                        val view = target as EmojiKeyboardView
                        val flow = view.bridge
                        if (flow != null) {
                            state = 1
                            if (suspend { flow.collect() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            13 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Collects the settings flow into a FlowCollector2 in mode 7 bound to the
                        // controller.
                        val controller = target as ThemeController
                        val settings = controller.settingsRepository.settingsFlow
                        val collector = FlowCollector2(7, controller)
                        state = 1
                        if (suspend { settings.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            14 -> {
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Runs start on the DefaultThemes target and finishes when it does.
                        val app = target as DefaultThemes
                        state = 1
                        if (app.start(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                val app = target as UrikApplication
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A null settingsRepository throws an uninitialized-property exception
                        // before anything is collected.
                        val settings = app.settingsRepository
                        if (settings == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settingsRepository")
                            throw NullPointerException()
                        }
                        // Maps the settings through MappedFlow mode 8, passes on only changed
                        // values, and collects them into a FlowCollector2 in mode 9 bound to the
                        // app.
                        val changes = FlowCalls.distinctUntilChanged(MappedFlow(settings.settingsFlow, 8))
                        val collector = FlowCollector2(9, app)
                        state = 1
                        if (changes.collectWith(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
