package com.milaro.keyboard.settings.learnedwords;

import unnamed.AndroidUtilsKt;
import unnamed.BackgroundJob;
import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.DelegatingCollector;
import unnamed.EmptyListValue;
import unnamed.EventFlow;
import unnamed.FlowUtils;
import unnamed.LearnedWordManager;
import unnamed.StateFlowWrapper;
import unnamed.WordsState;
import unnamed.WritableStateFlow;

public final class LearnedWordsViewModel extends BaseViewModel {
    public final LearnedWordManager repository;
    public final StateFlowWrapper words;
    public final WritableStateFlow wordsState;
    public final EventFlow scope;
    public final DelegatingCollector stateHolder;

    public LearnedWordsViewModel(LearnedWordManager learnedWordManager0) {
        super();
        this.repository = learnedWordManager0;
        // Starts as an empty list with the flag set, so the UI has a defined state before the
        // first load finishes.
        this.wordsState = FlowUtils.createStateFlow(new WordsState(EmptyListValue.list, true));
        this.words = new StateFlowWrapper(this.wordsState);
        this.scope = CommonUtils.createDispatcher();
        this.stateHolder = new DelegatingCollector(this.scope);
        // Loading starts in the constructor, so no caller has to trigger the first load.
        this.loadWords();
    }

    public final void loadWords() {
        // Runs in viewModelScope, so the job is cancelled when the ViewModel is cleared.
        AndroidUtilsKt.launch(CommonUtils.viewModelScope(this), null, new BackgroundJob(this, null, 8), 3);
    }
}
