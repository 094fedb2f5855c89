package com.milaro.keyboard.settings.languages;

import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.CoroutineUtils;
import unnamed.DelegatingCollector;
import unnamed.EventFlow;
import unnamed.FlowUtils;
import unnamed.LanguagesCompanion;
import unnamed.LanguagesState;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;
import unnamed.StateFlowWrapper;

public final class LanguagesViewModel extends BaseViewModel {
    public final ConfigHolder settings;
    public final StateFlowWrapper uiState;
    public final EventFlow scope;
    private static final LanguagesCompanion Companion = new LanguagesCompanion();
    public final DelegatingCollector stateHolder;

    public LanguagesViewModel(ConfigHolder configHolder0) {
        super();
        this.settings = configHolder0;
        this.scope = CommonUtils.createDispatcher();
        // stateHolder is built on scope, so scope must be assigned first.
        this.stateHolder = new DelegatingCollector(this.scope);
        // Until the settings flow emits, uiState reports English as the only, active and default
        // language.
        this.uiState = FlowUtils.stateIn(new SettingsSource(configHolder0.flow, 2), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), new LanguagesState(CoroutineUtils.languageList("en"), "en", "en", true));
    }
}
