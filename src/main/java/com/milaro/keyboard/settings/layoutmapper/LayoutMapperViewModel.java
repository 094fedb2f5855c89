/*
 * Publishes the key-mapping store's layouts to the UI as a StateFlow and keeps a separate mutable
 * selection flow plus an event stream. Unlike the other settings view models, its source is the
 * store's layouts rather than a settings flow.
 */
package com.milaro.keyboard.settings.layoutmapper;

import androidx.lifecycle.ViewModel;
import unnamed.CommonUtils;
import unnamed.DefaultPath;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.FlowUtils;
import unnamed.LayoutMapperCompanion;
import unnamed.KeyMappingStore;
import unnamed.SettingsSource;
import unnamed.SharingStartedFactory;
import unnamed.SharingStartedPolicy;

public final class LayoutMapperViewModel extends ViewModel {
    public final KeyMappingStore settings;
    public final StateFlow uiState;
    public final MutableSharedFlow scope;
    /**
     * Starts as null, and any code holding the view model can write it.
     */
    public final MutableStateFlow selection;
    private static final LayoutMapperCompanion Companion = new LayoutMapperCompanion();
    public final SharedFlow stateHolder;

    public LayoutMapperViewModel(KeyMappingStore keyMappingStore) {
        super();
        this.settings = keyMappingStore;
        this.scope = CommonUtils.createDispatcher();
        this.stateHolder = FlowKt.asSharedFlow(this.scope);
        this.selection = FlowUtils.createStateFlow(null);
        // DefaultPath.value serves as the default handed to stateIn, in place of a state built
        // from constants.
        this.uiState = FlowUtils.stateIn(new SettingsSource(keyMappingStore.layouts, 4), CommonUtils.viewModelScope(this), SharingStartedFactory.create(SharingStartedPolicy.Companion), DefaultPath.value);
    }
}
