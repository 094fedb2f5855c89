package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The theme picker's view of the theme preferences: the selected theme id and the favourite ids,
 * kept current from the settings (BackgroundJob kind 13 collects them into [update]) and written
 * back through the settings repository.
 */
class ThemeController(@JvmField val settingsRepository: SettingsRepository) {
    /**
     * Null until the first settings arrive; the favourites start empty.
     */
    private val _selectedThemeId = MutableStateFlow<String?>(null)
    private val _favoriteIds = MutableStateFlow<Set<String>>(emptySet())

    val selectedThemeId: StateFlow<String?> = _selectedThemeId
    val favoriteIds: StateFlow<Set<String>> = _favoriteIds

    fun update(settings: SettingsState) {
        // Each settings emission overwrites both values, including the ones set here after a
        // successful write.
        _selectedThemeId.value = settings.keyboardTheme
        @Suppress("UNCHECKED_CAST")
        _favoriteIds.value = settings.favoriteThemes as Set<String>
    }

    /** Reads the settings into [update] until the caller's scope ends (BackgroundJob kind 13). */
    suspend fun collectSettings() {
        coroutineScope {
            @Suppress("UNCHECKED_CAST")
            val collect = BackgroundJob(this@ThemeController, null, 13) as suspend CoroutineScope.() -> Unit
            collect()
        }
    }

    /**
     * The local value changes only after a successful write, so a failed write leaves the picker
     * on the stored theme. The Result goes back to the caller.
     */
    suspend fun selectTheme(id: String): Result<Unit> {
        val result = settingsRepository.setKeyboardTheme(id)
        if (result.isSuccess) {
            _selectedThemeId.value = id
        }
        return result
    }

    /** Adds the theme to the favourites, or removes it when it is one already. */
    suspend fun toggleFavorite(id: String): Result<Unit> {
        val current = _favoriteIds.value
        // Example: with favourites {a, b}, toggling b writes {a} and toggling c writes {a, b, c}.
        val next = if (id in current) current - id else current + id
        val result = settingsRepository.setFavoriteThemes(next)
        if (result.isSuccess) {
            _favoriteIds.value = next
        }
        return result
    }
}
