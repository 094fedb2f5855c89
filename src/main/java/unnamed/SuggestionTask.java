/*
 * One suspend-lambda class serves many unrelated coroutine bodies, and stateIndex, fixed at
 * construction, picks the body. The bodies start collectors for settings fragments, search emoji
 * by keyword, apply action keys to the keyboard state, register a lifecycle observer, save recent
 * emoji, write single preferences, push suggestions, and swap settings. invoke never runs this
 * instance itself: it builds a fresh copy through create, which carries stateIndex and source over
 * and decides whether the copy's scope is the receiver passed in or a value this instance already
 * holds. invokeSuspend then casts scope and source to the types its case expects, so a task must
 * be built with matching objects for its index or the cast fails.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import android.content.SharedPreferences;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;
import com.milaro.keyboard.ui.keyboard.KeyboardViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SuggestionTask extends SuspendLambda implements SuspendFunction {
    /**
     * Read by invoke, create and invokeSuspend to pick a branch, and copied into each task create
     * builds. An index with no case of its own reaches create's default branch and comes back as
     * 27, which invokeSuspend handles in its default branch.
     */
    public final int stateIndex;
    /**
     * Left non-final because create assigns it after construction. It holds either the receiver
     * handed to create (a CoroutineScope, MutablePreferences or SettingsState, depending on the
     * case) or, for cases 5, 6, 12, 23 and 24, a value captured by the four-argument constructor.
     */
    public Object scope;
    /**
     * Captured once and never reassigned. Its runtime type must match the cast in the chosen case.
     */
    public final Object source;

    @Override
    public final Object invoke(Object scope, Object completion) {
        final int stateIndex = this.stateIndex;
        final Unit unit = Unit.INSTANCE;
        switch (stateIndex) {
            case 0: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            // Cases 2-4, Room and DataStore internals (library code), are left out.
            case 5: {
                final CoroutineScope provider = (CoroutineScope) scope;
                // The search result is passed back to the caller here, where most cases drop the
                // body's value and return Unit.
                return ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
            }
            case 6: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 12: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 13: {
                final CoroutineScope provider = (CoroutineScope) scope;
                // Passes back whatever case 13's body yields: the value from the wait on the
                // dispatcher, or the completed job's value.
                return ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
            }
            case 14: {
                // Cases 14 to 22 take the preferences being edited as receiver. create stores it
                // as the copy's scope, and the body writes into it.
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 15: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 16: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 17: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 18: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 19: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 22: {
                final MutablePreferences holder2 = (MutablePreferences) scope;
                ((SuggestionTask) this.create((Continuation) completion, holder2)).invokeSuspend(unit);
                return unit;
            }
            case 23: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            case 24: {
                final CoroutineScope provider = (CoroutineScope) scope;
                // Passes back Unit when an emoji view is attached and null when it is not.
                return ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
            }
            case 25: {
                // Case 25 takes the new SettingsState as receiver. Its body compares it with the
                // settings it replaces.
                final SettingsState state = (SettingsState) scope;
                ((SuggestionTask) this.create((Continuation) completion, state)).invokeSuspend(unit);
                return unit;
            }
            case 26: {
                final CoroutineScope provider = (CoroutineScope) scope;
                ((SuggestionTask) this.create((Continuation) completion, provider)).invokeSuspend(unit);
                return unit;
            }
            default: {
                final SettingsState state = (SettingsState) scope;
                ((SuggestionTask) this.create((Continuation) completion, state)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Used for bodies that need only one captured object. scope stays null until create assigns
     * the receiver.
     */
    public SuggestionTask(Object source, Continuation completion, int stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.source = source;
    }

    /**
     * Its argument order differs from the first constructor, which keeps the two overloads apart
     * when the source is a Function1.
     */
    public SuggestionTask(Continuation completion, Function1 source, int stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.source = source;
    }

    /**
     * Captures both values at once, for the cases whose copy carries its own scope instead of the
     * receiver passed to create.
     */
    public SuggestionTask(Object scope, Object source, Continuation completion, int stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.scope = scope;
        this.source = source;
    }

    @Override
    public final Continuation create(Continuation completion, Object scope) {
        final int stateIndex = this.stateIndex;
        final Object source = this.source;
        switch (stateIndex) {
            case 0: {
                final SuggestionTask task = new SuggestionTask((InjectableFragment) source, completion, 0);
                task.scope = scope;
                return task;
            }
            case 1: {
                final SuggestionTask task = new SuggestionTask((AutoCorrectionFragment) source, completion, 1);
                task.scope = scope;
                return task;
            }
            // Cases 2-4, Room and DataStore internals (library code), are left out.
            // The query string rides in this.scope. The scope passed to create plays no part in
            // the search.
            case 5:
                return new SuggestionTask((String) this.scope, (EmojiRepository) source, completion, 5);
            case 6:
                // The view model held in scope carries over as the copy's scope, and the pressed
                // key carries over as its source.
                return new SuggestionTask((KeyboardViewModel) this.scope, (KeyboardKey) source, completion, 6);
            case 7: {
                final SuggestionTask task = new SuggestionTask((TypingSettingsFragment) source, completion, 7);
                task.scope = scope;
                return task;
            }
            case 8: {
                final SuggestionTask task = new SuggestionTask((ThemeFragment) source, completion, 8);
                task.scope = scope;
                return task;
            }
            case 9: {
                final SuggestionTask task = new SuggestionTask((LayoutMapperActivity) source, completion, 9);
                task.scope = scope;
                return task;
            }
            case 10: {
                final SuggestionTask task = new SuggestionTask((LifecycleCoroutineScopeImpl) source, completion, 10);
                task.scope = scope;
                return task;
            }
            case 11: {
                final SuggestionTask task = new SuggestionTask((StatusFragment) source, completion, 11);
                task.scope = scope;
                return task;
            }
            case 12:
                // Both the provider and the list to save travel from this instance, and the
                // receiver plays no part.
                return new SuggestionTask((RecentEmojiProvider) this.scope, (List) source, completion, 12);
            case 13: {
                final SuggestionTask task = new SuggestionTask((SuspendFunction) source, completion, 13);
                task.scope = scope;
                return task;
            }
            case 14: {
                final SuggestionTask task = new SuggestionTask((AlternativeLayout) source, completion, 14);
                task.scope = scope;
                return task;
            }
            case 15: {
                final SuggestionTask task = new SuggestionTask((KeyboardSize) source, completion, 15);
                task.scope = scope;
                return task;
            }
            case 16: {
                final SuggestionTask task = new SuggestionTask((Set) source, completion, 16);
                task.scope = scope;
                return task;
            }
            case 17: {
                final SuggestionTask task = new SuggestionTask((KeyLabelSize) source, completion, 17);
                task.scope = scope;
                return task;
            }
            case 18: {
                final SuggestionTask task = new SuggestionTask((KeySizeSetting) source, completion, 18);
                task.scope = scope;
                return task;
            }
            case 19: {
                final SuggestionTask task = new SuggestionTask((KeyboardDisplayModeSetting) source, completion, 19);
                task.scope = scope;
                return task;
            }
            case 20: {
                final SuggestionTask task = new SuggestionTask((LongPressDuration) source, completion, 20);
                task.scope = scope;
                return task;
            }
            case 21: {
                final SuggestionTask task = new SuggestionTask((PunctuationMode) source, completion, 21);
                task.scope = scope;
                return task;
            }
            case 22: {
                final SuggestionTask task = new SuggestionTask((SpaceBarSize) source, completion, 22);
                task.scope = scope;
                return task;
            }
            case 23:
                // The owner held in scope and the suggestion list both carry over. The receiver is
                // unused.
                return new SuggestionTask((RetryOwner) this.scope, (ArrayList) source, completion, 23);
            case 24:
                // The handler held in scope and the emoji list both carry over. The receiver is
                // unused.
                return new SuggestionTask((SwipeTypingHandler) this.scope, (List) source, completion, 24);
            case 25: {
                final SuggestionTask task = new SuggestionTask((SuggestionCache) source, completion, 25);
                task.scope = scope;
                return task;
            }
            case 26: {
                final SuggestionTask task = new SuggestionTask((LanguagesFragment) source, completion, 26);
                task.scope = scope;
                return task;
            }
            default: {
                // Any index not matched above lands here and is rebuilt with index 27.
                final SuggestionTask task = new SuggestionTask((LearnedWordManager) source, completion, 27);
                task.scope = scope;
                return task;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final int stateIndex = this.stateIndex;
        final boolean v = false;
        // Stays null unless case 13 or case 24 assigns it. That is how case 24 ends up returning
        // null when no view is attached.
        Object invokeSuspend = null;
        switch (stateIndex) {
            // Starts three collectors for the fragment, with indices 0 to 2, in the receiver
            // scope. They run side by side, and this body returns without waiting for any of them.
            case 0: {
                // Rethrows if the coroutine was resumed with a failure, before any side effect
                // takes place.
                ResultUtils.throwOnFailure(result);
                final InjectableFragment source = (InjectableFragment) this.source;
                final InjectableCollector function = new InjectableCollector(source, null, 0);
                final InjectableCollector function2 = new InjectableCollector(source, null, 1);
                final InjectableCollector function3 = new InjectableCollector(source, null, 2);
                final CoroutineScope provider = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider, null, function, 3);
                AndroidUtilsKt.launch(provider, null, function2, 3);
                AndroidUtilsKt.launch(provider, null, function3, 3);
                return Unit.INSTANCE;
            }
            // Same pattern as case 0, with two collectors, indices 0 and 1.
            case 1: {
                ResultUtils.throwOnFailure(result);
                final AutoCorrectionFragment source2 = (AutoCorrectionFragment) this.source;
                final AutoCorrectionCollector function4 = new AutoCorrectionCollector(source2, 0);
                final AutoCorrectionCollector function5 = new AutoCorrectionCollector(source2, 1);
                final CoroutineScope provider2 = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider2, null, function4, 3);
                AndroidUtilsKt.launch(provider2, null, function5, 3);
                return Unit.INSTANCE;
            }
            // Cases 2-4, Room and DataStore internals (library code), are left out.
            case 5: {
                ResultUtils.throwOnFailure(result);
                // A query that holds only whitespace yields an empty result without scanning the
                // index.
                if (StringUtils.isBlank((String) this.scope)) {
                    return EmptyListValue.INSTANCE;
                }
                final Map map = ((EmojiRepository) this.source).keywordIndex;
                // Trimming and lowercasing with Locale.ROOT keep matching independent of the
                // device locale. For example, "  Heart " becomes "heart".
                final String message = StringUtils.trim((String) this.scope).toString();
                final Locale root = Locale.ROOT;
                final String lowerCase = message.toLowerCase(root);
                lowerCase.getClass();
                // Maps each emoji to its best score and keeps the order in which emoji were first
                // scored. The stable sort below preserves that order among entries its comparator
                // treats as equal.
                final LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (final Map.Entry<String, List<String>> entry : (Set<Map.Entry<String, List<String>>>) map.entrySet()) {
                    final String trim = (String)entry.getKey();
                    final List<String> list = (List<String>) entry.getValue();
                    int i;
                    // Scores each index key against the query: 3 for an exact match, 2 when the
                    // key starts with it, 1 when the key only contains it. For query "cat", key
                    // "cat" scores 3, "caterpillar" 2 and "wildcat" 1. A key matching none of
                    // these scores 0 and adds nothing.
                    if (Intrinsics.areEqual(trim, lowerCase)) {
                        i = 3;
                    }
                    else if (StringSearch.startsWith(trim, lowerCase, false)) {
                        i = 2;
                    }
                    else if (StringUtils.contains(trim, lowerCase, false)) {
                        i = 1;
                    }
                    else {
                        i = 0;
                    }
                    if (i > 0) {
                        // An emoji listed under several keys keeps its highest score. One reached
                        // with 1 through "wildcat" and 3 through "cat" ends at 3, whichever key is
                        // visited first.
                        for (final String s : list) {
                            final Integer n = (Integer) linkedHashMap.get(s);
                            final int max = Math.max(n != null ? n : 0, i);
                            linkedHashMap.put(s, max);
                        }
                    }
                }
                final Set entrySet = linkedHashMap.entrySet();
                final EntrySelector entrySelector = new EntrySelector(2);
                final EntryMapper entryMapper = new EntryMapper(0, entrySelector);
                // Orders the entries with the comparator built from EntrySelector and EntryMapper,
                // then keeps at most the first 30. A query matching 50 emoji therefore returns 30.
                final Iterable take = ListUtils.take(kotlin.collections.CollectionsKt.sortedWith(entrySet, entryMapper), 30);
                final Collection arrayList = new ArrayList(SetUtil.sizeOrDefault(take, 10));
                final Iterator iterator2 = take.iterator();
                while (iterator2.hasNext()) {
                    // Only the emoji strings are returned; their scores are dropped.
                    arrayList.add((String)((Map.Entry) iterator2.next()).getKey());
                }
                return arrayList;
            }
            case 6: {
                ResultUtils.throwOnFailure(result);
                // Applies a pressed action key to the view model's keyboard state.
                final KeyboardViewModel keyboardViewModel = (KeyboardViewModel)this.scope;
                // The key must be an ActionKey; any other KeyboardKey fails this cast.
                final ActionType type = ((ActionKey)(KeyboardKey) this.source).type;
                final MutableStateFlow keyboardStateMutable = keyboardViewModel.keyboardStateMutable;
                // The branch follows the enum's declaration order, so reordering ActionType
                // changes which action fires. Ordinal 14 flips isCapsLockOn, and ordinal 0 flips
                // isShiftPressed, each by replacing the flow's value with a modified copy.
                // Ordinals 10 to 13 switch the keyboard mode, and any other ordinal leaves the
                // state unchanged.
                switch (type.ordinal()) {
                    case 14:
                        keyboardStateMutable.setValue(KeyboardState.copy(((KeyboardState) keyboardStateMutable.getValue()), null, false, !((KeyboardState)keyboardStateMutable.getValue()).isCapsLockOn, false, false, null, 49));
                        break;
                    case 13:
                        keyboardViewModel.switchMode(KeyboardMode.SYMBOLS_SECONDARY);
                        break;
                    case 12:
                        keyboardViewModel.switchMode(KeyboardMode.SYMBOLS);
                        break;
                    case 11:
                        keyboardViewModel.switchMode(KeyboardMode.NUMBERS);
                        break;
                    case 10:
                        keyboardViewModel.switchMode(KeyboardMode.LETTERS);
                        break;
                    case 0:
                        keyboardStateMutable.setValue(KeyboardState.copy(((KeyboardState) keyboardStateMutable.getValue()), null, !((KeyboardState)keyboardStateMutable.getValue()).isShiftPressed, false, false, false, null, 53));
                        break;
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ResultUtils.throwOnFailure(result);
                // Same launch pattern as case 0, with two preference collectors for this fragment.
                final TypingSettingsFragment source3 = (TypingSettingsFragment) this.source;
                final PreferenceCollector function6 = new PreferenceCollector(source3, null, 0);
                final PreferenceCollector function7 = new PreferenceCollector(source3, null, 1);
                final CoroutineScope provider3 = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider3, null, function6, 3);
                AndroidUtilsKt.launch(provider3, null, function7, 3);
                return Unit.INSTANCE;
            }
            case 8: {
                ResultUtils.throwOnFailure(result);
                // Same launch pattern, with two theme collectors for this fragment.
                final ThemeFragment source4 = (ThemeFragment) this.source;
                final ThemeCollector function8 = new ThemeCollector(source4, null, 0);
                final ThemeCollector function9 = new ThemeCollector(source4, null, 1);
                final CoroutineScope provider4 = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider4, null, function8, 3);
                AndroidUtilsKt.launch(provider4, null, function9, 3);
                return Unit.INSTANCE;
            }
            case 10: {
                ResultUtils.throwOnFailure(result);
                final CoroutineScope provider5 = (CoroutineScope) this.scope;
                final LifecycleCoroutineScopeImpl holder = (LifecycleCoroutineScopeImpl) this.source;
                final Lifecycle registry = holder.getLifecycle$lifecycle_common();
                // Lifecycle states order DESTROYED below INITIALIZED, so this registers the holder
                // as an observer unless the lifecycle is already destroyed. In that case the
                // scope's job, if present, is cancelled instead.
                if (registry.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                    registry.addObserver(holder);
                }
                else {
                    final Job job = (Job)provider5.getCoroutineContext().get(CoroutineDefaults.JOB_KEY);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                ResultUtils.throwOnFailure(result);
                // Same launch pattern, with five coroutines, indices 0 to 4, all started in the
                // receiver scope.
                final LayoutMapperActivity source5 = (LayoutMapperActivity) this.source;
                final InitLambda function10 = new InitLambda(source5, null, 0);
                final InitLambda function11 = new InitLambda(source5, null, 1);
                final InitLambda function12 = new InitLambda(source5, null, 2);
                final InitLambda function13 = new InitLambda(source5, null, 3);
                final InitLambda function14 = new InitLambda(source5, null, 4);
                final CoroutineScope provider6 = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider6, null, function10, 3);
                AndroidUtilsKt.launch(provider6, null, function11, 3);
                AndroidUtilsKt.launch(provider6, null, function12, 3);
                AndroidUtilsKt.launch(provider6, null, function13, 3);
                AndroidUtilsKt.launch(provider6, null, function14, 3);
                return Unit.INSTANCE;
            }
            case 11: {
                ResultUtils.throwOnFailure(result);
                // Same launch pattern, with two status collectors for this fragment.
                final StatusFragment source6 = (StatusFragment) this.source;
                final StatusCollector function15 = new StatusCollector(source6, null, 0);
                final StatusCollector function16 = new StatusCollector(source6, null, 1);
                final CoroutineScope provider7 = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider7, null, function15, 3);
                AndroidUtilsKt.launch(provider7, null, function16, 3);
                return Unit.INSTANCE;
            }
            case 12: {
                ResultUtils.throwOnFailure(result);
                final RecentEmojiProvider recentEmojiProvider = (RecentEmojiProvider) this.scope;
                // The preferences come from the provider's state holder, and a null value fails
                // the check on the next line.
                final SharedPreferences preferences = (SharedPreferences) recentEmojiProvider.preferencesState.getValue();
                preferences.getClass();
                final List list2 = (List) this.source;
                final SharedPreferences.Editor edit = preferences.edit();
                // Saves the list as one comma-joined string under "recent-emoji", keeping the
                // list's order. For example, [a, b, c] is stored as "a,b,c".
                edit.putString("recent-emoji", ListUtils.joinToString(list2, ",", null, null, null, 62));
                // apply queues the disk write and returns at once, unlike commit.
                edit.apply();
                return Unit.INSTANCE;
            }
            case 13: {
                ResultUtils.throwOnFailure(result);
                // The receiver scope's context must carry a dispatcher; a missing one fails the
                // check that follows.
                final CoroutineDispatcher dispatcher = (CoroutineDispatcher) ((CoroutineScope) this.scope).getCoroutineContext().get(CoroutineDefaults.DISPATCHER_KEY);
                dispatcher.getClass();
                final CoroutineDispatcher coroutineDispatcher = dispatcher;
                // This deferred is shared: QueryTask receives it to complete, and BackgroundJob
                // receives it to wait on, so both sides agree on the result.
                final CompletableDeferred job2 = Intrinsics.createJob();
                // QueryTask is started with CoroutineStart.UNDISPATCHED and receives the deferred
                // and the source function. The dispatcher taken from the receiver scope is passed
                // along with it.
                AndroidUtilsKt.launchUndispatched(Dispatchers.getDefault(), coroutineDispatcher, CoroutineStart.UNDISPATCHED, new QueryTask(job2, (SuspendFunction)this.source, null, 17));
                // The loop waits until the job completes. An interrupted wait is retried. The
                // first wait that returns ends the task with its value, and getCompleted is reached
                // only if the job had already finished.
                while (!job2.isCompleted()) {
                    try {
                        // withContext may throw InterruptedException without declaring it
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // Runs BackgroundJob, holding the same deferred, on the receiver's
                        // dispatcher and keeps its value as this body's result.
                        invokeSuspend = AndroidUtilsKt.withContext(coroutineDispatcher, new BackgroundJob(job2, null, 10));
                    }
                    catch (final InterruptedException ex) {
                        continue;
                    }
                    return invokeSuspend;
                }
                invokeSuspend = job2.getCompleted();
                return invokeSuspend;
            }
            case 14: {
                // Cases 14 to 22 each write one setting into the preferences being edited, storing
                // an enum by its name(). Renaming an enum constant changes the stored string, and
                // values saved under the old name no longer match it.
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.ALTERNATIVE_KEYBOARD_LAYOUT, ((AlternativeLayout)this.source).name());
                return Unit.INSTANCE;
            }
            case 15: {
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.CURSOR_SPEED, ((KeyboardSize)this.source).name());
                return Unit.INSTANCE;
            }
            case 16: {
                // The set of names is stored as given. An empty set is stored as empty, not
                // removed.
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.FAVORITE_THEMES, (Set<String>) this.source);
                return Unit.INSTANCE;
            }
            case 17: {
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.KEY_LABEL_SIZE, ((KeyLabelSize)this.source).name());
                return Unit.INSTANCE;
            }
            case 18: {
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.KEY_SIZE, ((KeySizeSetting)this.source).name());
                return Unit.INSTANCE;
            }
            case 19: {
                final Preferences.Key<String> displayModeKey = SettingsKeys.KEYBOARD_DISPLAY_MODE;
                final MutablePreferences stateHolder = (MutablePreferences) this.scope;
                // The rethrow comes after the two locals are read, which only fetch a constant and
                // cast scope, so nothing is written before a failure surfaces.
                ResultUtils.throwOnFailure(result);
                final KeyboardDisplayModeSetting keyboardDisplayModeSetting = (KeyboardDisplayModeSetting) this.source;
                // Unlike the other setting writes, a null mode removes the key, so reading it back
                // yields no value rather than a stored name.
                if (keyboardDisplayModeSetting == null) {
                    stateHolder.getClass();
                    displayModeKey.getClass();
                    stateHolder.remove(displayModeKey);
                }
                else {
                    stateHolder.set(displayModeKey, keyboardDisplayModeSetting.name());
                }
                return Unit.INSTANCE;
            }
            case 20: {
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.LONG_PRESS_DURATION, ((LongPressDuration)this.source).name());
                return Unit.INSTANCE;
            }
            case 21: {
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.LONG_PRESS_PUNCTUATION_MODE, ((PunctuationMode)this.source).name());
                return Unit.INSTANCE;
            }
            case 22: {
                ResultUtils.throwOnFailure(result);
                ((MutablePreferences) this.scope).set(SettingsKeys.SPACE_BAR_SIZE, ((SpaceBarSize)this.source).name());
                return Unit.INSTANCE;
            }
            case 23: {
                ResultUtils.throwOnFailure(result);
                // Suggestions are pushed only while the input text is empty. Once anything has
                // been typed, this body does nothing with the list.
                if (((RetryOwner)this.scope).input.text.length() == 0) {
                    ((RetryOwner) this.scope).input.hasPending = true;
                    ((RetryOwner)this.scope).input.suggestions = (ArrayList) this.source;
                    ((RetryOwner) this.scope).input.updateSuggestions((ArrayList) this.source);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                ResultUtils.throwOnFailure(result);
                final EmojiKeyboardView canvas = ((SwipeTypingHandler)this.scope).canvas;
                // With no emoji view attached, the list is not shown and the body returns null
                // instead of Unit.
                if (canvas != null) {
                    canvas.setEmojis((List) this.source);
                    invokeSuspend = Unit.INSTANCE;
                }
                return invokeSuspend;
            }
            case 25: {
                final SettingsState settings = (SettingsState) this.scope;
                ResultUtils.throwOnFailure(result);
                final SuggestionCache suggestionCache = (SuggestionCache) this.source;
                // The old settings are kept for comparison before the new ones replace them on the
                // cache.
                final SettingsState settings2 = suggestionCache.settings;
                suggestionCache.settings = settings;
                // Only a change in spellCheckEnabled, showSuggestions or mergedDictionaries
                // triggers a flush. For example, turning spellCheckEnabled from true to false
                // clears both caches and invalidates the database, while a change to any other
                // field keeps cached entries.
                if (settings2.spellCheckEnabled != settings.spellCheckEnabled || settings2.showSuggestions != settings.showSuggestions || settings2.mergedDictionaries != settings.mergedDictionaries) {
                    // Both caches and the database are reset together, so no result computed under
                    // the old settings is served afterwards.
                    suggestionCache.textCache.clear();
                    suggestionCache.suggestionCache.clear();
                    suggestionCache.database.invalidate();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                ResultUtils.throwOnFailure(result);
                // Same launch pattern, with two dictionary collectors for this fragment.
                final LanguagesFragment source7 = (LanguagesFragment) this.source;
                final DictionaryCollector function17 = new DictionaryCollector(source7, null, 0);
                final DictionaryCollector function18 = new DictionaryCollector(source7, null, 1);
                final CoroutineScope provider8 = (CoroutineScope) this.scope;
                AndroidUtilsKt.launch(provider8, null, function17, 3);
                AndroidUtilsKt.launch(provider8, null, function18, 3);
                return Unit.INSTANCE;
            }
            default: {
                ResultUtils.throwOnFailure(result);
                // Records the latest settings on the manager, with no comparison or cache work
                // here.
                final SettingsState settings3 = (SettingsState) this.scope;
                ((LearnedWordManager) this.source).lastSuggestionResult = settings3;
                return Unit.INSTANCE;
            }
        }
    }
}
