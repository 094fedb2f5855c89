package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity

internal class InitLambda(
    private val caseIndex: Int,
    private val activity: LayoutMapperActivity,
) {
    /**
     * Cases 1 to 4 collect flows and return only when that collection ends; any index outside 0 to
     * 4 runs the lifecycle-bound coroutine.
     */
    suspend fun run() {
        when (caseIndex) {
            0 -> activity.initialize()
            1 -> activity.viewModel.uiState.collect(LayoutMapperEventHandler(activity, 0))
            2 -> activity.themeManager.themeState.collect(LayoutMapperEventHandler(activity, 1))
            3 -> activity.settingsRepository.settings.collect(LayoutMapperEventHandler(activity, 2))
            4 -> activity.viewModel.selection.collect(LayoutMapperEventHandler(activity, 3))
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED, ActivityCoroutine(activity, null, 9))
        }
    }
}
