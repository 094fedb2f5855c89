package com.milaro.keyboard.settings.autocorrection;

import unnamed.AutoCorrectionCompanion;
import unnamed.AutoCorrectionState;
import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.DelegatingCollector;
import unnamed.EventFlow;
import unnamed.FlowUtils;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;
import unnamed.StateFlowWrapper;

public final class AutoCorrectionViewModel extends BaseViewModel {
    public final ConfigHolder settings;
    public final StateFlowWrapper uiState;
    public final EventFlow scope;
    private static final AutoCorrectionCompanion Companion = new AutoCorrectionCompanion();
    public final DelegatingCollector stateHolder;

    public AutoCorrectionViewModel(ConfigHolder configHolder0) {
        super();
        this.settings = configHolder0;
        this.scope = CommonUtils.createDispatcher();
        // stateHolder is built on scope, so scope must be assigned first.
        this.stateHolder = new DelegatingCollector(this.scope);
        // The last argument is the value uiState holds before the settings flow emits, so the
        // screen renders these defaults until real settings arrive.
        this.uiState = FlowUtils.stateIn(new SettingsSource(configHolder0.flow, 1), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), new AutoCorrectionState(true, true, 3, true, true, false));
    }
}
