package com.milaro.keyboard.settings.layoutmapper;

import unnamed.BaseViewModel;
import unnamed.CommonUtils;
import unnamed.DefaultPath;
import unnamed.DelegatingCollector;
import unnamed.EventFlow;
import unnamed.FlowUtils;
import unnamed.LayoutMapperCompanion;
import unnamed.LayoutSettings;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;
import unnamed.StateFlowWrapper;
import unnamed.WritableStateFlow;

public final class LayoutMapperViewModel extends BaseViewModel {
    public final LayoutSettings settings;
    public final StateFlowWrapper uiState;
    public final EventFlow scope;
    public final WritableStateFlow selection;
    private static final LayoutMapperCompanion Companion = new LayoutMapperCompanion();
    public final DelegatingCollector stateHolder;

    public LayoutMapperViewModel(LayoutSettings layoutSettings0) {
        super();
        this.settings = layoutSettings0;
        this.scope = CommonUtils.createDispatcher();
        this.stateHolder = new DelegatingCollector(this.scope);
        // Starts with no selection; null means nothing is picked yet.
        this.selection = FlowUtils.createStateFlow(null);
        // Reads from layouts, not a general settings flow; DefaultPath.value is shown until the
        // first emission.
        this.uiState = FlowUtils.stateIn(new SettingsSource(layoutSettings0.layouts, 4), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), DefaultPath.value);
    }
}
