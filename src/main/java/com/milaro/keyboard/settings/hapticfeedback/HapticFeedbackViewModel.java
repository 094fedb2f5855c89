/*
 * Exposes haptic feedback settings to the UI as a StateFlow derived from the repository's settings
 * flow and shared in the view model's coroutine scope. It also keeps an event flow, created here,
 * alongside a read-only SharedFlow view of it.
 */
package com.milaro.keyboard.settings.hapticfeedback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.EventFlows;
import unnamed.FlowOperators;
import unnamed.SettingsSource;
import unnamed.HapticFeedbackUiState;
import unnamed.NullChecks;
import unnamed.SettingsRepository;
import unnamed.SharingStartPolicy;

public final class HapticFeedbackViewModel extends ViewModel {
   public final SettingsRepository settingsRepository;
   public final MutableSharedFlow scope;
   public final SharedFlow updater;
   public final StateFlow state;

   public HapticFeedbackViewModel(SettingsRepository settingsRepository) {
      super();
      NullChecks.checkParameterNotNull(settingsRepository, "settingsRepository");
      this.settingsRepository = settingsRepository;
      this.scope = EventFlows.create();
      // Read-only view over scope, so whatever is emitted into scope reaches collectors of
      // updater.
      this.updater = FlowKt.asSharedFlow(scope);
      // Repository settings are the only input to state, and the sharing runs in viewModelScope,
      // which is cancelled when the view model is cleared.
      Flow settingsFlow = settingsRepository.settingsFlow;
      // Settings mapped into UI state; (128, true) is the value used before the first emission
      this.state = FlowOperators.toState(
         new SettingsSource(settingsFlow, 6), ViewModelKt.getViewModelScope(this), new SharingStartPolicy(), new HapticFeedbackUiState(128, true)
      );
   }
}
