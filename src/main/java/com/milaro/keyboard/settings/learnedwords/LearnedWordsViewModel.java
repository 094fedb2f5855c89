/*
 * Holds the learned-words list as a StateFlow that starts empty with its flag set, plus a shared
 * flow for one-off events. The constructor assigns every field and then calls loadWords, which
 * launches a BackgroundJob in the view model's scope and hands it this view model.
 */
package com.milaro.keyboard.settings.learnedwords;

import unnamed.AndroidUtilsKt;
import unnamed.BackgroundJob;
import androidx.lifecycle.ViewModel;
import unnamed.CommonUtils;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.EmptyListValue;
import unnamed.FlowUtils;
import unnamed.LearnedWordManager;
import unnamed.WordsState;

public final class LearnedWordsViewModel extends ViewModel {
    public final LearnedWordManager repository;
    public final StateFlow words;
    public final MutableStateFlow wordsState;
    public final MutableSharedFlow scope;
    public final SharedFlow stateHolder;

    public LearnedWordsViewModel(LearnedWordManager learnedWordManager) {
        super();
        this.repository = learnedWordManager;
        // Private mutable holder, initialised with an empty list and a true flag.
        this.wordsState = FlowUtils.createStateFlow(new WordsState(EmptyListValue.list, true));
        this.words = FlowKt.asStateFlow(this.wordsState);
        this.scope = CommonUtils.createDispatcher();
        this.stateHolder = FlowKt.asSharedFlow(this.scope);
        // Runs last, after every field is assigned, because the launched job receives this view
        // model and could otherwise read fields that are still null.
        this.loadWords();
    }

    public final void loadWords() {
        // Each call launches a new job, so calling it again while one is running starts a second
        // job rather than replacing the first.
        AndroidUtilsKt.launch(CommonUtils.viewModelScope(this), null, new BackgroundJob(this, null, 8), 3);
    }
}
