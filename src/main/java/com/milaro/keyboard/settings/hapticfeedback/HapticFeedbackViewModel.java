package com.milaro.keyboard.settings.hapticfeedback;

import unnamed.BaseViewModel;
import unnamed.EventFlow;
import unnamed.EventFlows;
import unnamed.FlowOperators;
import unnamed.FlowTransform;
import unnamed.HapticFeedbackUiState;
import unnamed.NullChecks;
import unnamed.ObservableState;
import unnamed.ReadOnlyEventFlow;
import unnamed.SettingsFlow;
import unnamed.SettingsRepository;
import unnamed.SharingStartPolicy;
import unnamed.ViewModelScopes;

/**
 * View model exposing haptic feedback settings as UI state; it holds no mutable fields, so every
 * update goes through the repository or the event flow.
 */
public final class HapticFeedbackViewModel extends BaseViewModel {
   public final SettingsRepository settingsRepository;
   public final EventFlow scope;
   public final ReadOnlyEventFlow updater;
   public final ObservableState state;

   public HapticFeedbackViewModel(SettingsRepository settingsRepository) {
      super();
      // Fails at construction when the repository is null, before any flow is read from it.
      NullChecks.checkParameterNotNull(settingsRepository, "settingsRepository");
      this.settingsRepository = settingsRepository;
      this.scope = EventFlows.create();
      // Read-only wrapper over the same flow, so observers cannot emit events into it.
      this.updater = new ReadOnlyEventFlow(scope);
      // Read once at construction; the state follows this flow for the view model's lifetime.
      SettingsFlow settingsFlow = settingsRepository.settingsFlow;
      // Settings mapped into UI state; (128, true) is the value used before the first emission
      this.state = FlowOperators.toState(
         new FlowTransform(settingsFlow, 2), ViewModelScopes.scopeOf(this), new SharingStartPolicy(), new HapticFeedbackUiState(128, true)
      );
   }
}
