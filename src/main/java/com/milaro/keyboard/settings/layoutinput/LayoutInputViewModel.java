package com.milaro.keyboard.settings.layoutinput;

import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.ConfigHolder;
import unnamed.DelegatingCollector;
import unnamed.EventFlow;
import unnamed.FlowUtils;
import unnamed.InputMode;
import unnamed.LayoutInputCompanion;
import unnamed.LayoutInputState;
import unnamed.LayoutVariant;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;
import unnamed.StateFlowWrapper;

public final class LayoutInputViewModel extends BaseViewModel {
    public final ConfigHolder settings;
    public final StateFlowWrapper uiState;
    public final EventFlow scope;
    private static final LayoutInputCompanion Companion = new LayoutInputCompanion();
    public final DelegatingCollector stateHolder;

    public LayoutInputViewModel(ConfigHolder configHolder0) {
        super();
        this.settings = configHolder0;
        this.scope = CommonUtils.createDispatcher();
        // stateHolder is built on scope, so scope must be assigned first.
        this.stateHolder = new DelegatingCollector(this.scope);
        // The initial LayoutInputState is shown only until the settings flow emits its first
        // value.
        this.uiState = FlowUtils.stateIn(new SettingsSource(configHolder0.flow, 3), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), new LayoutInputState(true, LayoutVariant.STANDARD, InputMode.DEFAULT, true, false, false, false));
    }
}
