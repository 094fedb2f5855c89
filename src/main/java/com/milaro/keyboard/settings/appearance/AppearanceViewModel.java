package com.milaro.keyboard.settings.appearance;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

import unnamed.SettingEvent;
import unnamed.SettingsRepository;
import unnamed.SettingsSource;
import unnamed.SettingsState;

/**
 * View model of the appearance settings screen: key size, label size, space-bar size and the
 * key-press highlight. Updates go through applyAppearance (CoroutineTask kind 0), which writes the
 * repository and emits AppearanceUpdateFailedEvent on events when the write fails.
 */
public final class AppearanceViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;
    public final MutableSharedFlow<SettingEvent> events;
    /** The screen's AppearanceState; the default settings' state until the store is read. */
    public final StateFlow<Object> uiState;

    public AppearanceViewModel(SettingsRepository settingsRepository) {
        super();
        // Throws NullPointerException at once when the repository is null.
        settingsRepository.getClass();
        this.settingsRepository = settingsRepository;
        // There is no replay and no buffer. With no subscriber an emitted event is dropped;
        // otherwise emit waits until every subscriber takes it.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // Upstream stays collected for 5 s after the last subscriber leaves, so a rotation does
        // not restart it. The cached state never expires.
        this.uiState = FlowKt.stateIn(new SettingsSource(settingsRepository.settingsFlow, 0), ViewModelKt.getViewModelScope(this),
                SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), SettingsSource.project(new SettingsState(), 0));
    }
}
