/*
 * Publishes language settings as a StateFlow derived from the repository's settings flow, plus a
 * separate shared flow for one-off events. Everything is wired in the constructor, so both flows
 * exist as soon as the view model does.
 */
package com.milaro.keyboard.settings.languages;

import androidx.lifecycle.ViewModel;
import unnamed.CommonUtils;
import unnamed.SettingsRepository;
import unnamed.CoroutineUtils;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.FlowUtils;
import unnamed.LanguagesCompanion;
import unnamed.LanguagesUiState;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;

public final class LanguagesViewModel extends ViewModel {
    public final SettingsRepository settings;
    public final StateFlow uiState;
    public final MutableSharedFlow scope;
    private static final LanguagesCompanion Companion = new LanguagesCompanion();
    public final SharedFlow stateHolder;

    public LanguagesViewModel(SettingsRepository settingsRepository) {
        super();
        this.settings = settingsRepository;
        this.scope = CommonUtils.createDispatcher();
        // Callers receive this read-only view, while emitting stays with the mutable flow in
        // scope.
        this.stateHolder = FlowKt.asSharedFlow(this.scope);
        // The default LanguagesUiState is built from the language list for "en", with "en" also
        // given for both of its string fields.
        this.uiState = FlowUtils.stateIn(new SettingsSource(settingsRepository.settingsFlow, 2), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), new LanguagesUiState(CoroutineUtils.languageList("en"), "en", "en", true));
    }
}
