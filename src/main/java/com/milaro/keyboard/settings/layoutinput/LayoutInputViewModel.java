/*
 * Publishes layout and input settings as a StateFlow derived from the repository's settings flow,
 * plus a separate shared flow for one-off events. Everything is wired in the constructor, so both
 * flows exist as soon as the view model does.
 */
package com.milaro.keyboard.settings.layoutinput;

import androidx.lifecycle.ViewModel;
import unnamed.CommonUtils;
import unnamed.SettingsRepository;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.FlowUtils;
import unnamed.KeyboardDisplayModeSetting;
import unnamed.LayoutInputCompanion;
import unnamed.LayoutInputState;
import unnamed.AlternativeLayout;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;

public final class LayoutInputViewModel extends ViewModel {
    public final SettingsRepository settings;
    public final StateFlow uiState;
    public final MutableSharedFlow scope;
    private static final LayoutInputCompanion Companion = new LayoutInputCompanion();
    public final SharedFlow stateHolder;

    public LayoutInputViewModel(SettingsRepository settingsRepository) {
        super();
        this.settings = settingsRepository;
        this.scope = CommonUtils.createDispatcher();
        // Only this read-only view leaves the class, so emitting stays with scope.
        this.stateHolder = FlowKt.asSharedFlow(this.scope);
        // The default LayoutInputState uses the DEFAULT entries of AlternativeLayout and
        // KeyboardDisplayModeSetting plus fixed boolean flags.
        this.uiState = FlowUtils.stateIn(new SettingsSource(settingsRepository.settingsFlow, 3), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), new LayoutInputState(true, AlternativeLayout.DEFAULT, KeyboardDisplayModeSetting.DEFAULT, true, false, false, false));
    }
}
