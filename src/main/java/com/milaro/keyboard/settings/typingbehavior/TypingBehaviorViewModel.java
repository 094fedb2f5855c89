package com.milaro.keyboard.settings.typingbehavior;

import unnamed.BaseViewModel;
import unnamed.DelegatingCollector;
import unnamed.Intrinsics;
import unnamed.MutableEventFlow;
import unnamed.PunctuationMode;
import unnamed.SettingsRepository;
import unnamed.SettingsFlow;
import unnamed.SettingsProjection;
import unnamed.SharingStarted;
import unnamed.SharingStartedFactory;
import unnamed.SizeLevel;
import unnamed.DurationLevel;
import unnamed.StateFlowKt;
import unnamed.ThemeStateStore;
import unnamed.TypingBehaviorCompanion;
import unnamed.TypingBehaviorSettings;

/**
 * ViewModel for Typing Behavior screen.
 *
 * Collects typing behavior settings from preferences and provides reactive UI state.
 */
public final class TypingBehaviorViewModel extends BaseViewModel {

  public final SettingsRepository preferences;

  private static final TypingBehaviorCompanion Companion = new TypingBehaviorCompanion();

  public final MutableEventFlow scope;

  public final DelegatingCollector uiState;

  public final ThemeStateStore state;

  public TypingBehaviorViewModel(SettingsRepository preferences) {
    super();
    // A null repository fails here with NullPointerException before the scope or state are built.
    preferences.getClass();
    this.preferences = preferences;
    this.scope = Intrinsics.createScope();
    this.uiState = new DelegatingCollector(this.scope);
    SettingsFlow settings = this.preferences.settingsFlow;
    // Until the settings flow emits, observers see these defaults, including the value 128 and
    // MEDIUM duration and size levels.
    this.state = StateFlowKt.stateIn(new SettingsProjection(settings, 7), Intrinsics.viewModelScope(this), SharingStartedFactory.create(SharingStarted.Companion), new TypingBehaviorSettings(true, true, true, true, DurationLevel.MEDIUM, true, PunctuationMode.PERIOD, SizeLevel.MEDIUM, true, 128, true));
  }

}
