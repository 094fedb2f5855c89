package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Suspend bodies run on a scope, chosen by kind: 13 keeps ThemeHolder.themeState on the theme the
 * settings choose; 6 reads the current language of a LanguageStateHolder from the settings store
 * as a Result. completion is kept for the callers' signature; the coroutine machinery passes its
 * own continuation.
 */
class ThemeLauncher(
    private val owner: Any,
    @Suppress("unused") private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Kinds other than 6 and 13 throw IllegalArgumentException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind) {
            6 -> {
                val holder = owner as LanguageStateHolder
                // first() waits for one settings emission. A failure comes back as a failed Result
                // rather than a throw.
                runCatching { holder.settingsRepository.settingsFlow.first().primaryLanguage }
            }
            13 -> {
                // distinctUntilChanged stops other settings changes from resetting themeState
                // while the theme id stays the same.
                val holder = owner as ThemeHolder
                // Follows the stored theme id; "default" (or an unknown id) is the wallpaper
                // coloured scheme.
                holder.themeRepository.settingsFlow
                    .map { it.keyboardTheme }
                    .distinctUntilChanged()
                    .collect { id ->
                        holder.themeState.value = DefaultThemes.find(id) ?: holder.getScheme()
                    }
                // Reached only when the settings flow completes, since collect suspends until
                // then.
                Unit
            }
            else -> throw IllegalArgumentException("ThemeLauncher kind $kind")
        }
}
