package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Suspend blocks of the theme picker, picked by [kind]. Kind 1 (launched from onCreate) reads the
 * theme settings into the activity's ThemeController and runs kind 0 beside it; kind 0 follows the
 * selected theme and the favourites into the activity and the list's adapter, so the selected mark
 * and the hearts follow every change. The continuation argument is not used.
 */
class ThemeCollectionTask(
    private val activity: ThemePickerActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = activity.themePreferences
        if (kind == 1) {
            // Launched before collectSettings, which suspends until the scope ends; launched after
            // it, the kind 0 collector would never start.
            scope.launch { ThemeCollectionTask(activity, null, 0).invoke(this) }
            controller.collectSettings()
            return
        }
        // Both are StateFlows that always hold a value, so combine emits at once and then on every
        // change of either.
        controller.selectedThemeId.combine(controller.favoriteIds) { selected, favorites -> selected to favorites }
            .collect { (selected, favorites) ->
                activity.selectedThemes = favorites
                val list = activity.findViewById<RecyclerView>(R.id.theme_picker_recycler)
                // Without the list or its adapter the rows stay as they are, though selectedThemes
                // is already set.
                val adapter = list?.adapter as? ThemeListAdapter ?: return@collect
                // A null selection keeps the adapter's previous mark.
                if (selected != null) {
                    adapter.selectedThemeId = selected
                }
                adapter.favoriteIds = favorites
                // Every row is rebound, since any of them may gain or lose the mark or a heart.
                adapter.notifyDataSetChanged()
            }
    }
}
