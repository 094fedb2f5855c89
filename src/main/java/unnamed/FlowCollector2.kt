package unnamed

import com.milaro.keyboard.UrikApplication
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow collectors of BackgroundJob's bodies, one body per kind: 0 hands an update to its
 * SuspendRequest, 7 keeps the theme picker's ThemeController current from the settings, 9 passes
 * the clipboard switch to the application. 4 hands the learned words to LearnedWordsFragment.
 */
class FlowCollector2(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // target must have the type listed for its kind: a wrong one throws ClassCastException,
        // and an unknown kind throws IllegalArgumentException at the first value.
        when (kind) {
            0 -> (target as SuspendRequest).onUpdate(value)
            4 -> (target as LearnedWordsFragment).render(value)
            7 -> (target as ThemeController).update(value as SettingsState)
            9 -> (target as UrikApplication).onClipboardSettingChanged(value as Boolean)
            else -> throw IllegalArgumentException("no collector of kind $kind")
        }
    }
}
