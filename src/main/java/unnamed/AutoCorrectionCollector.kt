/*
 * Picks a collection job by kind: 0 and 1 feed one view model flow each into a sink of the same
 * kind, and any other value hands a suggestion task to collectFlow.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class AutoCorrectionCollector(private val fragment: AutoCorrectionFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) { when (kind) {
    0 -> fragment.viewModel.uiState.collect(PreferenceStateSink(fragment, 0))
    1 -> fragment.viewModel.stateHolder.collect(PreferenceStateSink(fragment, 1))
    else -> fragment.collectFlow(SuggestionTask(fragment, null, 1))
} } }
