package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collectors of the theme settings screen (launched by SuggestionTask kind 8 while the fragment's
 * view is started): kind 0 follows the selected theme, kind 1 the favourites, each into the
 * fragment's list.
 */
class ThemeCollector(
    private val fragment: ThemeFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = fragment.themePreferences
        if (kind == 0) {
            controller.selectedThemeId.collect { id -> if (id != null) fragment.showSelected(id) }
        } else {
            controller.favoriteIds.collect { ids -> fragment.showFavorites(ids) }
        }
    }
}
