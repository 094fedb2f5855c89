/*
 * Exposes typing behavior settings as a StateFlow built from the repository's settings flow
 * through a SettingsSource and shared in the view model scope. It also exposes a read-only
 * SharedFlow view of its own mutable shared flow.
 */
package com.milaro.keyboard.settings.typingbehavior;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.Intrinsics;
import unnamed.PunctuationMode;
import unnamed.SettingsRepository;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.KeyboardSize;
import unnamed.LongPressDuration;
import unnamed.StateFlowKt;
import unnamed.TypingBehaviorCompanion;
import unnamed.TypingBehaviorSettings;

/**
 * ViewModel for Typing Behavior screen.
 *
 * Collects typing behavior settings from preferences and provides reactive UI state.
 */
public final class TypingBehaviorViewModel extends ViewModel {

  public final SettingsRepository preferences;

  private static final TypingBehaviorCompanion Companion = new TypingBehaviorCompanion();

  public final MutableSharedFlow scope;

  public final SharedFlow uiState;

  public final StateFlow state;

  public TypingBehaviorViewModel(SettingsRepository preferences) {
    super();
    // getClass throws NullPointerException for a null repository before any field is set.
    preferences.getClass();
    this.preferences = preferences;
    this.scope = Intrinsics.createScope();
    this.uiState = FlowKt.asSharedFlow(this.scope);
    Flow settings = this.preferences.settingsFlow;
    // Until the first emission, the state holds these defaults: a medium long-press duration,
    // period punctuation, a medium keyboard size, the value 128 and enabled flags.
    this.state = StateFlowKt.stateIn(new SettingsSource(settings, 7), Intrinsics.viewModelScope(this), SharingStartedFactory.create(SharingStarted.Companion), new TypingBehaviorSettings(true, true, true, true, LongPressDuration.MEDIUM, true, PunctuationMode.PERIOD, KeyboardSize.MEDIUM, true, 128, true));
  }

}
