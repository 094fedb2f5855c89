/*
 * Runs one job for the input method service, chosen by caseIndex: clipboard cleanup, service
 * initialization, or collecting a settings, keyboard, language, theme, mapping or mode flow into a
 * collector built around the service. Each case suspends in the caller's coroutine until its work
 * or collection ends.
 */
package unnamed

import com.milaro.keyboard.UrikInputMethodService
import kotlin.jvm.internal.Ref.BooleanRef as BooleanFlag

internal class ServiceInitCoroutine(
    private val service: UrikInputMethodService,
    private val caseIndex: Int,
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> {
                service.clipboardRepository.cleanup()
                // The panel is refreshed only after cleanup has finished.
                service.refreshClipboardPanel()
            }
            1 -> FlowUtils.distinctSettings(service.settingsRepository.settingsFlow).collect(KeyboardStateUpdater(service, 0))
            2 -> {
                // Three fresh BooleanRef flags start false on every call, so none of their values
                // carry over from an earlier collection.
                service.viewModel.keyboardState.collect(
                    InputStateCollector(
                        service,
                        BooleanFlag(),
                        BooleanFlag(),
                        BooleanFlag(),
                        2,
                    ),
                )
            }
            // Cases 3 to 9 pass caseIndex minus two as the KeyboardStateUpdater index, so case 7
            // passes 5 for themeState.
            3 -> service.viewModel.layoutState.collect(KeyboardStateUpdater(service, 1))
            4 -> service.languageManager.currentLanguage.collect(KeyboardStateUpdater(service, 2))
            5 -> service.languageManager.activeLanguages.collect(KeyboardStateUpdater(service, 3))
            6 -> service.languageManager.languageSettings.collect(KeyboardStateUpdater(service, 4))
            7 -> service.themeManager.themeState.collect(KeyboardStateUpdater(service, 5))
            8 -> service.customKeyMappingService.mappings.collect(KeyboardStateUpdater(service, 6))
            9 -> service.keyboardModeManager.currentMode.collect(KeyboardStateUpdater(service, 7))
            else -> service.initializeServices()
        }
    }
}
