/*
 * Runs one start-up job for the activity, chosen by caseIndex: initialization, collecting one of
 * four state flows into a LayoutMapperEventHandler, or repeating a SuggestionTask while the
 * activity is started.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InitLambda(
    private val activity: LayoutMapperActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> activity.initialize()
            // Collecting cases pass caseIndex minus one as the handler index, so case 3 collects
            // settingsFlow with handler 2; each call suspends for as long as its flow is being
            // collected.
            1 -> activity.viewModel.uiState.collect(LayoutMapperEventHandler(activity, 0))
            2 -> activity.themeManager.themeState.collect(LayoutMapperEventHandler(activity, 1))
            3 -> activity.settingsRepository.settingsFlow.collect(LayoutMapperEventHandler(activity, 2))
            4 -> activity.viewModel.stateHolder.collect(LayoutMapperEventHandler(activity, 3))
            else -> @Suppress("UNCHECKED_CAST") activity.repeatOnLifecycle(Lifecycle.State.STARTED, SuggestionTask(activity, null, 9) as suspend CoroutineScope.() -> Unit)
        }
    }
}
