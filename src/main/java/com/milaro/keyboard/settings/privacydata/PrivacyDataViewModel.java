package com.milaro.keyboard.settings.privacydata;

import unnamed.BaseViewModel;
import unnamed.DelegatingCollector;
import unnamed.Intrinsics;
import unnamed.KeyboardDataLoader;
import unnamed.MutableEventFlow;
import unnamed.SettingsFlow;
import unnamed.SettingsProjection;
import unnamed.SettingsRepository;
import unnamed.SharingOptions;
import unnamed.SharingStarted;
import unnamed.SharingStartedFactory;
import unnamed.StateFlowKt;
import unnamed.ThemeStateStore;

/**
 * ViewModel for Privacy & Data screen.
 */
public final class PrivacyDataViewModel extends BaseViewModel {

  public final SettingsRepository preferences;

  public final KeyboardDataLoader dataStore;

  public final MutableEventFlow scope;

  public final DelegatingCollector uiState;

  public final ThemeStateStore state;

  public PrivacyDataViewModel(SettingsRepository preferences, KeyboardDataLoader dataStore) {
      super();
      // Calling getClass on each argument throws NullPointerException on a null dependency, so
      // construction fails before any field is assigned.
      preferences.getClass();
      dataStore.getClass();
    this.preferences = preferences;
    this.dataStore = dataStore;
    this.scope = Intrinsics.createScope();
    this.uiState = new DelegatingCollector(this.scope);
    SettingsFlow settings = preferences.settingsFlow;
    // The state starts from a SettingsProjection over the settings flow, shared in the view model
    // scope, and holds the given initial value until the first emission.
    this.state = StateFlowKt.stateIn(new SettingsProjection(settings, 5), Intrinsics.viewModelScope(this), SharingStartedFactory.create(SharingStarted.Companion), new SharingOptions(true));
  }

}
