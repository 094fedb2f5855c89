package unnamed;

import com.milaro.keyboard.ui.keyboard.KeyboardViewModel;

/**
 * The typing engine's parts that the keyboard service takes as one injected bundle: the language
 * manager, the custom key mappings and the keyboard's view model (layout, mode and shift state).
 */
public final class EngineDependencies {
    /**
     * The fields are final and public so the service reads each part directly; none is checked for
     * null here.
     */
    public final LanguageStateHolder languageManager;
    public final KeyMappingStore customKeyMappingService;
    public final KeyboardViewModel viewModel;

    public EngineDependencies(LanguageStateHolder languageManager, KeyMappingStore customKeyMappingService, KeyboardViewModel viewModel) {
        this.languageManager = languageManager;
        this.customKeyMappingService = customKeyMappingService;
        this.viewModel = viewModel;
    }
}
