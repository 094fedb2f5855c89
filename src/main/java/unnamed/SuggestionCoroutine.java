/*
 * Packs eight unrelated suspend blocks into one SuspendLambda, and the label fixed at construction
 * picks which body runs. A caller builds an instance holding owner, arg1 and arg2. The coroutine
 * machinery then calls invoke or create to make a fresh copy bound to a completion, and
 * invokeSuspend does the work in one step with no suspension point. The bodies cover a vibration
 * waveform, cached dictionary loading with failure backoff, restarting window-layout work,
 * committing a chosen suggestion, rebuilding the emoji grid, applying a suggestion response,
 * setting a composing word with a new request, and updating clipboard items.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import androidx.window.layout.WindowLayoutInfo;
import android.content.Context;
import android.os.VibrationEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.milaro.keyboard.R;
import com.milaro.keyboard.UrikInputMethodService;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import org.json.JSONException;

// Several small coroutine bodies share this class; label selects which one runs.
public final class SuggestionCoroutine extends SuspendLambda implements SuspendFunction {
    /**
     * Selects the body in invoke, create and invokeSuspend; values 0 to 6 have their own cases and
     * any other value runs the clipboard body.
     */
    public final int label;

    /**
     * Not final, because create fills it in afterwards for labels 1 and 2, where it holds the
     * CoroutineScope or the WindowLayoutInfo passed as the value.
     */
    public Object owner;
    public final Object arg1;
    public final Object arg2;

    public SuggestionCoroutine(Object arg1, Object arg2, Continuation completion, int label) {
        // Arity 2 matches invoke's two parameters: the receiver value and the completion.
        super(2, completion);
        this.label = label;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public SuggestionCoroutine(
        Object owner,
        Object arg1,
        Object arg2,
        Continuation completion,
        int label) {
        super(2, completion);
        this.label = label;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case creates a fresh instance for the given completion and runs it at once. Only
        // label 1 returns the body's result, the dictionary map; every other case returns Unit.
        switch (this.label) {
            case 0:
                ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
            case 2:
                ((SuggestionCoroutine) create((Continuation) p2, (WindowLayoutInfo) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((SuggestionCoroutine) create((Continuation) p2, (CoroutineScope) p1))
                    .invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // Copies owner, arg1 and arg2 into a new instance with the same label, so one template
        // instance can be launched many times; the value argument is kept only for labels 1 and 2
        // and ignored elsewhere.
        switch (this.label) {
            case 0:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (BackspaceHandler) this.owner,
                            (long[]) this.arg1,
                            (int[]) this.arg2,
                            completion,
                            0);
                    return block;
                }
            case 1:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (DictionaryLoader) this.arg1, (String) this.arg2, completion, 1);
                    // The scope value becomes owner, and invokeSuspend reads it back as a
                    // CoroutineScope.
                    block.owner = value;
                    return block;
                }
            case 2:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (WindowLayoutRepository) this.arg1, (CoroutineScope) this.arg2, completion, 2);
                    // The layout event becomes owner, so invokeSuspend can hand it to the
                    // background work.
                    block.owner = value;
                    return block;
                }
            case 3:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (SuggestionPipeline) this.owner,
                            (String) this.arg1,
                            (FunctionCallbackAdapter) this.arg2,
                            completion,
                            3);
                    return block;
                }
            case 4:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (EmojiKeyboardView) this.owner,
                            (GridLayout) this.arg1,
                            (List) this.arg2,
                            completion,
                            4);
                    return block;
                }
            case 5:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (UrikInputMethodService) this.owner,
                            (String) this.arg1,
                            (SuggestionResponse) this.arg2,
                            completion,
                            5);
                    return block;
                }
            case 6:
                {
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (UrikInputMethodService) this.owner,
                            (String) this.arg1,
                            (String) this.arg2,
                            completion,
                            6);
                    return block;
                }
            default:
                {
                    // Any label other than 0 to 6 is rebuilt with label 7, which still routes to
                    // the default body.
                    SuggestionCoroutine block =
                        new SuggestionCoroutine(
                            (ClipboardAdapter) this.owner,
                            (List) this.arg1,
                            (List) this.arg2,
                            completion,
                            7);
                    return block;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Holds the failure count read in the dictionary body; it stays 0 when no usage record
        // exists for the language.
        int i = 0;
        switch (this.label) {
            case 0:
                {
                    // Rethrows if the result carries a failure; every body does this before
                    // touching its arguments.
                    ResultUtils.throwOnFailure(result);
                    BackspaceHandler owner = (BackspaceHandler) this.owner;
                    FunctionCallbackAdapter onVibrate = owner.callback;
                    // arg1 gives the segment timings and arg2 the amplitudes, and
                    // VibrationEffect.createWaveform needs both arrays to have the same length.
                    // The effect is passed to the owner's callback, not played here.
                    VibrationEffect vibe =
                        VibrationEffect.createWaveform((long[]) this.arg1, (int[]) this.arg2, 32);
                    onVibrate.invoke(vibe);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) this.owner;
                    ResultUtils.throwOnFailure(result);
                    // A cache hit skips all loading and is returned as is.
                    Map dictionary = (Map) ((DictionaryLoader) this.arg1).cache.get((String) this.arg2);
                    if (dictionary == null) {
                        DictionaryLoader loader = (DictionaryLoader) this.arg1;
                        String language = (String) this.arg2;
                        CompatWrapper usage = loader.usage;
                        // The usage LruMap is read under a lock on its wrapper, since an
                        // access-ordered get also reorders the map.
                        synchronized (usage) {
                            UsageRecord record = (UsageRecord) ((LruMap) usage.target).get(language);
                            if (record != null) {
                                i = record.count;
                            }
                        }
                        final long lastUsage = loader.usage.getValue(language);
                        // Example: with threshold 3 and maxAge 60000, a language that has 3
                        // recorded failures and a stored value 10000 ms before now goes straight
                        // to the fallback; once 60000 ms have passed, loading is tried again.
                        final long currentTime = System.currentTimeMillis();
                        // Too many recent failures: skip loading and use the fallback.
                        if (i >= loader.threshold && currentTime - lastUsage < loader.maxAge) {
                            dictionary = loader.loadFallback(language);
                        } else {
                            // If the context reference comes back null, the result is an empty
                            // map, and because it is empty it is not cached.
                            Context context = (Context) loader.contextRef.get();
                            if (context == null) {
                                dictionary = EmptyMapValue.EMPTY;
                            } else {
                                try {
                                    if (false) {
                                        throw new FileNotFoundException();
                                    }
                                    if (false) {
                                        throw new JSONException("");
                                    }
                                    // On success, both failure records for the language are
                                    // cleared, so later cache misses load normally.
                                    dictionary = DictionaryLoader.loadDictionary(context, language);
                                    loader.usage.removeKey(language);
                                    loader.failed.remove(language);
                                } catch (FileNotFoundException exc) {
                                    // Every failure except OutOfMemoryError records the failure
                                    // and serves the fallback dictionary instead.
                                    loader.markFailed(language);
                                    dictionary = loader.loadFallback(language);
                                } catch (IOException exc) {
                                    loader.markFailed(language);
                                    dictionary = loader.loadFallback(language);
                                } catch (JSONException exc) {
                                    loader.markFailed(language);
                                    dictionary = loader.loadFallback(language);
                                } catch (SecurityException exc) {
                                    loader.markFailed(language);
                                    dictionary = loader.loadFallback(language);
                                } catch (OutOfMemoryError exc) {
                                    loader.markFailed(language);
                                    // Under memory pressure, every cached dictionary is dropped
                                    // except the one for the current repository language and the
                                    // one for en.
                                    Set keepLanguages = SetsKt.setOf(new String[]{(String) loader.repositoryHolder.getLanguage().getValue(), "en"});
                                    CacheMap cacheMap = loader.cache;
                                    Map snapshot;
                                    // The keys are taken from a copy made under the cache lock, so
                                    // the removals below do not modify the map being iterated.
                                    synchronized (cacheMap) {
                                        snapshot = MapsKt.toMap(cacheMap.entries);
                                    }
                                    for (String element : (Set<String>) snapshot.keySet()) {
                                        if (!keepLanguages.contains(element)) {
                                            loader.cache.remove(element);
                                        }
                                    }
                                    // The service's onTrimMemory is called, and this load ends
                                    // with an empty map, so nothing new is cached.
                                    loader.service.onTrimMemory(15);
                                    dictionary = EmptyMapValue.EMPTY;
                                } catch (Exception exc) {
                                    loader.markFailed(language);
                                    dictionary = loader.loadFallback(language);
                                }
                            }
                        }
                        // Only non-empty maps are cached, so an empty result from a missing
                        // context or a memory failure is retried on the next request.
                        if (!dictionary.isEmpty()) {
                            loader.cache.put(language, dictionary);
                        }
                    }
                    // Returns the map from the cache, the loader or the fallback; invoke passes it
                    // back for label 1.
                    return dictionary;
                }
            case 2:
                {
                    WindowLayoutInfo event = (WindowLayoutInfo) this.owner;
                    ResultUtils.throwOnFailure(result);
                    WindowLayoutRepository jobHolder = (WindowLayoutRepository) this.arg1;
                    // Cancels the job started for the previous layout event, so only the work for
                    // the latest WindowLayoutInfo keeps running.
                    Job job = jobHolder.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The new job is stored on the repository, so the next event can cancel it.
                    jobHolder.job =
                        AndroidUtilsKt.launch(
                            (CoroutineScope) this.arg2,
                            null,
                            new BackgroundWorkCoroutine(21, jobHolder, event, 0),
                            3);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // Commits the suggestion in arg1 followed by a space, then hands the text
                    // before the cursor to the callback in arg2.
                    Unit it = Unit.INSTANCE;
                    ResultUtils.throwOnFailure(result);
                    try {
                        SuggestionPipeline pipeline = (SuggestionPipeline) this.owner;
                        // The cursor is read before any change, so it can be checked against the
                        // composing region.
                        int cursor = InputConnectionHelper.getCursorPosition(pipeline.outputBridge);
                        if (((SuggestionPipeline) this.owner).inputState.composingStart != -1
                            && ((SuggestionPipeline) this.owner).inputState.composingWord.length() > 0) {
                            Object companion = IntProgression.Companion;
                            int start = ((SuggestionPipeline) this.owner).inputState.composingStart;
                            // The allowed cursor range runs from composingStart to composingStart
                            // plus the word length, inclusive at both ends. With start 10 and a
                            // three-letter word, end is 13: a cursor at 14 or at 9 resets the
                            // bridge and commits nothing, while 10 to 13 goes on.
                            int end =
                                ((SuggestionPipeline) this.owner).inputState.composingStart
                                    + ((SuggestionPipeline) this.owner).inputState.composingWord.length();
                            // Cursor moved outside the composing word.
                            if (cursor > new IntProgression(start, end, 1).getLast()) {
                                ((SuggestionPipeline) this.owner).outputBridge.reset();
                                return it;
                            }
                            if (cursor < start) {
                                ((SuggestionPipeline) this.owner).outputBridge.reset();
                                return it;
                            }
                        }
                        ((SuggestionPipeline) this.owner).inputState.committing = true;
                        ((SuggestionPipeline) this.owner).recordWord((String) this.arg1);
                        ((SuggestionPipeline) this.owner).outputBridge.beginBatch();
                        // The commit and the cursor bookkeeping run inside one batch, and the
                        // finally block ends it even when a step throws.
                        try {
                            ((SuggestionPipeline) this.owner).outputBridge.commitText((String) this.arg1 + " ");
                            // The new cursor sits just after the inserted space. With
                            // composingStart 10 and hello, end is 15 and the cursor goes to 16;
                            // without a composing region, the cursor read earlier is the base.
                            int end = ((SuggestionPipeline) this.owner).inputState.composingStart != -1 ? ((SuggestionPipeline) this.owner).inputState.composingStart + ((String) this.arg1).length() : cursor + ((String) this.arg1).length();
                            int newCursorPosition = end + 1;
                            ((SuggestionPipeline) this.owner).inputState.selection.end = newCursorPosition;
                            ((SuggestionPipeline) this.owner).inputState.expectedCursor = newCursorPosition;
                            ((SuggestionPipeline) this.owner).outputBridge.clearAndFinishComposing();
                            ((SuggestionPipeline) this.owner).refreshState();
                            // Reads up to 50 characters before the cursor, after refreshState has
                            // run.
                            String text = InputConnectionHelper.getTextBeforeCursor(((SuggestionPipeline) this.owner).outputBridge, 50);
                            FunctionCallbackAdapter callback =
                                (FunctionCallbackAdapter) this.arg2;
                            callback.invoke(text);
                        } finally {
                            ((SuggestionPipeline) this.owner).outputBridge.endBatch();
                        }
                    } catch (Exception e) {
                        // Any failure, including one from inside the batch, finishes composing and
                        // still returns Unit, so the error does not propagate.
                        SuggestionPipeline pipeline = (SuggestionPipeline) this.owner;
                        pipeline.outputBridge.clearAndFinishComposing();
                    }
                    return it;
                }
            case 4:
                {
                    final List displayList = (List) this.arg2;
                    ResultUtils.throwOnFailure(result);
                    EmojiKeyboardView owner = (EmojiKeyboardView) this.owner;
                    // All views shown last time move to the recycle pool before the grid is
                    // cleared, so they can be reused below instead of being created again.
                    owner.recycledViews.addAll(owner.activeViews);
                    owner.activeViews.clear();
                    ViewGroup remove = (GridLayout) this.arg1;
                    remove.removeAllViews();
                    // An empty list shows emptyView and a non-empty list hides it.
                    if (displayList.isEmpty()) {
                        View temp = owner.emptyView;
                        if (temp != null) {
                            temp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View emptyView = owner.emptyView;
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        EmojiKeyboardView emojiKeyboardView = owner;
                        for (String emoji : (List<String>) displayList) {
                            TextView emojiTextView;
                            // Reuses the last pooled view first, and creates a new TextView only
                            // when the pool is empty.
                            if (!emojiKeyboardView.recycledViews.isEmpty()) {
                                emojiTextView =
                                    (TextView)
                                        emojiKeyboardView.recycledViews.remove(
                                            emojiKeyboardView.recycledViews.size() - 1);
                            } else {
                                // New views take their sizes from dimension resources: 30 sp text,
                                // padding of 30% of keyboard_padding on top, right and bottom with
                                // none on the left, and a minimum height of 80% of the touch
                                // target. For example, 20 px padding gives 6 px, and a 48 px
                                // target gives a 38 px minimum height.
                                int minSize =
                                    emojiKeyboardView
                                        .getContext()
                                        .getResources()
                                        .getDimensionPixelSize(R.dimen.minimum_touch_target);
                                int padding =
                                    emojiKeyboardView
                                        .getContext()
                                        .getResources()
                                        .getDimensionPixelSize(R.dimen.keyboard_padding);
                                Context context = emojiKeyboardView.getContext();
                                emojiTextView = new TextView(context);
                                emojiTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
                                emojiTextView.setGravity(Gravity.CENTER);
                                int touchPadding = (int) (padding * 0.3f);
                                emojiTextView.setPadding(
                                    0, touchPadding, touchPadding, touchPadding);
                                emojiTextView.setMinWidth(minSize);
                                emojiTextView.setMinHeight((int) (minSize * 0.8f));
                                // All emoji views share the owner's click listener.
                                emojiTextView.setOnClickListener(emojiKeyboardView.itemClickListener);
                            }
                            TextView finalButton = emojiTextView;
                            // Text and tag are set on every pass, overwriting whatever a recycled
                            // view showed before.
                            finalButton.setText(emoji);
                            finalButton.setTag(R.id.suggestion_text, emoji);
                            remove.addView(finalButton);
                            // Tracking the view in activeViews lets the next rebuild return it to
                            // the pool.
                            emojiKeyboardView.activeViews.add(finalButton);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // Applies a suggestion response: it replaces the composing text with arg1,
                    // then updates the candidates and, if the response asks for it, enters
                    // confirmation.
                    ResultUtils.throwOnFailure(result);
                    InputState inputState = ((UrikInputMethodService) this.owner).inputState;
                    // Each lateinit property of the service is checked before use, and an
                    // uninitialized one throws UninitializedPropertyAccessException.
                    if (inputState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    inputState.committing = true;
                    InputConnectionHelper outputBridge = ((UrikInputMethodService) this.owner).outputBridge;
                    if (outputBridge == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                        throw null;
                    }
                    // The current composing word is committed first, so the new composing text
                    // starts a fresh region.
                    outputBridge.commitComposingWord();
                    InputConnectionHelper outputBridge2 = ((UrikInputMethodService) this.owner).outputBridge;
                    if (outputBridge2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                        throw null;
                    }
                    outputBridge2.setComposingText((String) this.arg1);
                    InputState inputState2 = ((UrikInputMethodService) this.owner).inputState;
                    if (inputState2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    InputConnectionHelper outputBridge3 = ((UrikInputMethodService) this.owner).outputBridge;
                    if (outputBridge3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                        throw null;
                    }
                    // The start is derived from the cursor after the text is set: with the cursor
                    // at 25 and arg1 world, composingStart becomes 20.
                    inputState2.composingStart =
                        InputConnectionHelper.getCursorPosition(outputBridge3)
                            - ((String) this.arg1).length();
                    InputState inputState3 = ((UrikInputMethodService) this.owner).inputState;
                    if (inputState3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    inputState3.setComposingWord((String) this.arg1);
                    SuggestionPipeline suggestionPipeline = ((UrikInputMethodService) this.owner).suggestionPipeline;
                    if (suggestionPipeline == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("suggestionPipeline");
                        throw null;
                    }
                    // The response's request replaces the pipeline's current request before the
                    // candidates are filtered.
                    SuggestionRequest request = ((SuggestionResponse) this.arg2).request;
                    InputState pipelineState = suggestionPipeline.inputState;
                    pipelineState.request = request;
                    if (!request.candidates.isEmpty()) {
                        Iterable candidates = request.candidates;
                        ArrayList filtered = new ArrayList();
                        // Filters with StringUtils.isSameWord against the composing word just set,
                        // then ranks the rest with the learned words.
                        for (Object element : candidates) {
                            Suggestion it =
                                (Suggestion) element;
                            // Drop the candidate that repeats the word being composed.
                            if (!StringUtils.isSameWord(
                                it.word, suggestionPipeline.inputState.composingWord)) {
                                filtered.add(element);
                            }
                        }
                        ArrayList ranked =
                            suggestionPipeline.rankCandidates(
                                filtered, suggestionPipeline.inputState.learnedWords);
                        InputState inputState4 = suggestionPipeline.inputState;
                        inputState4.candidates = ranked;
                        suggestionPipeline.inputState.showCandidates(ranked);
                    } else {
                        // With no candidates, stores the shared empty list and clears the shown
                        // candidates.
                        InputState inputState5 = suggestionPipeline.inputState;
                        List emptyList = EmptyListValue.EMPTY;
                        inputState5.candidates = emptyList;
                        suggestionPipeline.inputState.clearCandidates();
                    }
                    // Confirmation mode records the request's word as pending and highlights the
                    // composing text.
                    if (((SuggestionResponse) this.arg2).needsConfirmation) {
                        InputState inputState6 = ((UrikInputMethodService) this.owner).inputState;
                        if (inputState6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputState");
                            throw null;
                        }
                        inputState6.phase = InputPhase.AWAITING_CONFIRMATION;
                        InputState inputState7 = ((UrikInputMethodService) this.owner).inputState;
                        if (inputState7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputState");
                            throw null;
                        }
                        inputState7.pendingWord = ((SuggestionResponse) this.arg2).request.word;
                        InputConnectionHelper outputBridge4 = ((UrikInputMethodService) this.owner).outputBridge;
                        if (outputBridge4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                            throw null;
                        }
                        outputBridge4.highlightComposingText();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    // Repeats the composing steps of label 5 for arg1, then builds a new request
                    // instead of using a response.
                    ResultUtils.throwOnFailure(result);
                    InputState inputState = ((UrikInputMethodService) this.owner).inputState;
                    if (inputState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    inputState.committing = true;
                    InputConnectionHelper outputBridge = ((UrikInputMethodService) this.owner).outputBridge;
                    if (outputBridge == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                        throw null;
                    }
                    outputBridge.commitComposingWord();
                    InputConnectionHelper outputBridge2 = ((UrikInputMethodService) this.owner).outputBridge;
                    if (outputBridge2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                        throw null;
                    }
                    outputBridge2.setComposingText((String) this.arg1);
                    InputState inputState2 = ((UrikInputMethodService) this.owner).inputState;
                    if (inputState2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    InputConnectionHelper outputBridge3 = ((UrikInputMethodService) this.owner).outputBridge;
                    if (outputBridge3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputBridge");
                        throw null;
                    }
                    inputState2.composingStart =
                        InputConnectionHelper.getCursorPosition(outputBridge3)
                            - ((String) this.arg1).length();
                    InputState inputState3 = ((UrikInputMethodService) this.owner).inputState;
                    if (inputState3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    inputState3.setComposingWord((String) this.arg1);
                    InputState inputState4 = ((UrikInputMethodService) this.owner).inputState;
                    if (inputState4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputState");
                        throw null;
                    }
                    String str = (String) this.arg1;
                    // arg2 is lowercased with Locale.ROOT, so the result does not depend on the
                    // device locale, for example on Turkish dotted and dotless i rules.
                    String lowerCase = ((String) this.arg2).toLowerCase(Locale.ROOT);
                    int length = ((String) this.arg1).length();
                    inputState4.request =
                        new SuggestionRequest(
                            length,
                            200,
                            str,
                            lowerCase);
                    return Unit.INSTANCE;
                }
            // Label 7, and any other label that reaches here, passes both lists to the clipboard
            // adapter's setItems.
            default:
                ResultUtils.throwOnFailure(result);
                ((ClipboardAdapter) this.owner)
                    .setItems((List) this.arg1, (List) this.arg2);
                return Unit.INSTANCE;
        }
    }
}
