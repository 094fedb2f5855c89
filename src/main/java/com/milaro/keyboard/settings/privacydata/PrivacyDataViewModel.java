package com.milaro.keyboard.settings.privacydata;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.Intrinsics;
import unnamed.KeyboardDataLoader;
import unnamed.SettingsSource;
import unnamed.SettingsRepository;
import unnamed.SharingOptions;
import unnamed.SharingStartedFactory;
import unnamed.StateFlowKt;

/**
 * ViewModel for Privacy & Data screen.
 */
public final class PrivacyDataViewModel extends ViewModel {

  public final SettingsRepository preferences;

  public final KeyboardDataLoader dataStore;

  public final MutableSharedFlow scope;

  public final SharedFlow uiState;

  public final StateFlow state;

  public PrivacyDataViewModel(SettingsRepository preferences, KeyboardDataLoader dataStore) {
      super();
      // Calling getClass on each argument throws NullPointerException on a null dependency, so
      // construction fails before any field is assigned.
      preferences.getClass();
      dataStore.getClass();
    this.preferences = preferences;
    this.dataStore = dataStore;
    this.scope = Intrinsics.createScope();
    this.uiState = FlowKt.asSharedFlow(this.scope);
    Flow settings = preferences.settingsFlow;
    // The state starts from a SettingsSource over the settings flow, shared in the view model
    // scope, and holds the given initial value until the first emission.
    this.state = StateFlowKt.stateIn(new SettingsSource(settings, 5), Intrinsics.viewModelScope(this), SharingStartedFactory.create(SharingStarted.Companion), new SharingOptions(true));
  }

}
