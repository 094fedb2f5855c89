/*
 * Publishes auto-correction settings to the UI as a StateFlow derived from the repository's
 * settings flow, and exposes a separate shared flow for one-off events. All wiring happens in the
 * constructor, so both flows exist as soon as the view model does.
 */
package com.milaro.keyboard.settings.autocorrection;

import unnamed.AutoCorrectionCompanion;
import unnamed.AutoCorrectionState;
import androidx.lifecycle.ViewModel;
import unnamed.CommonUtils;
import unnamed.SettingsRepository;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.FlowUtils;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;

public final class AutoCorrectionViewModel extends ViewModel {
    public final SettingsRepository settings;
    public final StateFlow uiState;
    public final MutableSharedFlow scope;
    private static final AutoCorrectionCompanion Companion = new AutoCorrectionCompanion();
    public final SharedFlow stateHolder;

    public AutoCorrectionViewModel(SettingsRepository settingsRepository) {
        super();
        this.settings = settingsRepository;
        this.scope = CommonUtils.createDispatcher();
        // Consumers only get this read-only view; emitting stays with the mutable flow held in
        // scope.
        this.stateHolder = FlowKt.asSharedFlow(this.scope);
        // The six constants in AutoCorrectionState are the fixed default handed to stateIn
        // alongside the source, the view model's scope and the sharing policy.
        this.uiState = FlowUtils.stateIn(new SettingsSource(settingsRepository.settingsFlow, 1), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), new AutoCorrectionState(true, true, 3, true, true, false));
    }
}
