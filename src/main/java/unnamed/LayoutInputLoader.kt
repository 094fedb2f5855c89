package unnamed

import com.milaro.keyboard.settings.layoutinput.LayoutInputViewModel

/**
 * Applies the flag through the settings repository, and emits the corresponding event if that fails.
 */
internal class LayoutInputLoader(
    private val viewModel: LayoutInputViewModel,
    private val flag: Boolean,
    private val kind: Int,
) {
    suspend fun run() {
        val result =
            if (kind == 0) {
                viewModel.settings.updateHints(flag)
            } else {
                viewModel.settings.updateNumberRow(flag)
            }

        // Only a failed update reaches the emit below; on success the function returns without
        // emitting.
        result.exceptionOrNull() ?: return

        // The event chosen by kind matches the setting that was just attempted.
        viewModel.scope.emit(
            if (kind == 0) LayoutInputImpulse.NumberHintsChanged else LayoutInputImpulse.NumberRowChanged,
        )
    }
}
