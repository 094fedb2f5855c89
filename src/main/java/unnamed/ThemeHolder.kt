/*
 * Supplies keyboard colours from the Android system's dynamic palette and keeps the current theme
 * in a state flow. Construction seeds that state from InitialTheme.value and at once launches
 * ThemeLauncher on this holder's own coroutine scope, handing it this holder. getScheme reads the
 * night-mode bits of the current configuration. It returns the cached scheme when that mode
 * matches the last build; otherwise it reads system colours into a ColorPalette and caches the
 * wrapped result together with its mode. persistTheme passes the theme id to the settings
 * repository.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ThemeHolder(
    val context: Context,
    val themeRepository: SettingsRepository
) : ThemeSystem {
    @JvmField val themeState = StateFactory.createState(InitialTheme.value)

    /**
     * Read-only view over themeState. Collectors see every value written to themeState but cannot
     * set one through this field.
     */
    @JvmField val themeStore = themeState.asStateFlow()

    /**
     * Stays null until the first getScheme call, so that first call always builds a scheme.
     */
    var cachedScheme: ColorSchemeHolder? = null

    /**
     * Mode the cached scheme was built for. It is written together with cachedScheme, so the two
     * always describe the same build.
     */
    var cachedLightMode: Boolean? = null

    init {
        // Value is not used
        DispatcherRegistry.instance
        val dispatcher = DefaultThemes.dispatcher
        val job = StateFactory.newJob()
        // The scope's context is the dispatcher plus a fresh job, so the launched work is not a
        // child of any caller's job.
        val scope = CoroutineBuilders.scopeOf(ContextOps.plus(dispatcher, job))

        // Runs inside the constructor, so the launched work may start before the caller gets the
        // new holder back.
        scope.launch { ThemeLauncher(this@ThemeHolder, null, 13)(this) }
    }

    fun getScheme(): KeyboardTheme {
        // Only UI_MODE_NIGHT_NO counts as light. UI_MODE_NIGHT_YES and UI_MODE_NIGHT_UNDEFINED
        // both select the dark palette.
        val isLight = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO

        // Reuse if mode hasn't changed
        cachedScheme?.let {
            // For example, a first call in light mode caches a light scheme. A later call in dark
            // mode fails this check, so it rebuilds and overwrites both cache fields.
            if (cachedLightMode == isLight) {
                return it
            }
        }

        val c = context
        val colorInt = if (isLight) {
            // The android.R.color.system_* resources exist from API level 31, so this branch needs
            // that level at runtime.
            val neutral1_50 = c.getColor(android.R.color.system_neutral1_50)
            val accent1_100 = c.getColor(android.R.color.system_accent1_100)
            val accent1_200 = c.getColor(android.R.color.system_accent1_200)
            val accent1_700 = c.getColor(android.R.color.system_accent1_700)
            val accent2_200 = c.getColor(android.R.color.system_accent2_200)
            val accent2_300 = c.getColor(android.R.color.system_accent2_300)
            val accent2_800 = c.getColor(android.R.color.system_accent2_800)
            val neutral1_900 = c.getColor(android.R.color.system_neutral1_900)
            val accent1_500 = c.getColor(android.R.color.system_accent1_500)
            val accent1_600 = c.getColor(android.R.color.system_accent1_600)
            val neutral2_400 = c.getColor(android.R.color.system_neutral2_400)
            val neutral2_200 = c.getColor(android.R.color.system_neutral2_200)
            val neutral2_100 = c.getColor(android.R.color.system_neutral2_100)
            // A fixed value, not read from resources, so it stays the same whatever the system
            // palette is.
            val translucentOverlay = 218103808
            val accent1_500_v2 = c.getColor(android.R.color.system_accent1_500)
            val accent1_600_v2 = c.getColor(android.R.color.system_accent1_600)
            val accent2_500_v2 = c.getColor(android.R.color.system_accent2_500)
            val accent3_400_v3 = c.getColor(android.R.color.system_accent3_400)
            // ColorPalette takes its arguments by position, so their order decides each slot.
            // accent1_100 fills both the second and fourth slots here.
            ColorPalette(
                neutral1_50,
                accent1_100,
                accent2_200,
                accent1_100,
                accent1_700,
                accent2_800,
                neutral2_400,
                accent1_500,
                accent1_600,
                neutral2_200,
                accent1_200,
                accent2_300,
                neutral2_100,
                neutral1_900,
                translucentOverlay,
                accent1_500_v2,
                accent1_600_v2,
                accent2_500_v2,
                accent3_400_v3
            )
        } else {
            val neutral1_900 = c.getColor(android.R.color.system_neutral1_900)
            val neutral1_100 = c.getColor(android.R.color.system_neutral1_100)
            val accent1_100 = c.getColor(android.R.color.system_accent1_100)
            val accent1_700 = c.getColor(android.R.color.system_accent1_700)
            val accent1_800 = c.getColor(android.R.color.system_accent1_800)
            val accent2_700 = c.getColor(android.R.color.system_accent2_700)
            val accent2_100 = c.getColor(android.R.color.system_accent2_100)
            val accent1_300 = c.getColor(android.R.color.system_accent1_300)
            val accent1_200 = c.getColor(android.R.color.system_accent1_200)
            val accent2_600 = c.getColor(android.R.color.system_accent2_600)
            val neutral2_600 = c.getColor(android.R.color.system_neutral2_600)
            val neutral2_800 = c.getColor(android.R.color.system_neutral2_800)
            val neutral2_700 = c.getColor(android.R.color.system_neutral2_700)
            val translucentOverlay = 452984831

            val accent1_300_v2 = c.getColor(android.R.color.system_accent1_300)
            val accent1_200_v2 = c.getColor(android.R.color.system_accent1_200)
            val accent2_300_v2 = c.getColor(android.R.color.system_accent2_300)
            val accent3_400_v3 = c.getColor(android.R.color.system_accent3_400)
            // Mirrors the light call slot by slot with dark-mode shades. accent1_800 fills the
            // second and fourth slots, and the first and fourteenth slots swap the neutral1
            // extremes (neutral1_900 and neutral1_100).
            ColorPalette(
                neutral1_900,
                accent1_800,
                accent2_700,
                accent1_800,
                accent1_100,
                accent2_100,
                neutral2_600,
                accent1_300,
                accent1_200,
                neutral2_700,
                accent1_700,
                accent2_600,
                neutral2_800,
                neutral1_100,
                translucentOverlay,
                accent1_300_v2,
                accent1_200_v2,
                accent2_300_v2,
                accent3_400_v3
            )
        }

        // The scheme is cached only after the whole palette is built, so a failing getColor call
        // leaves the previous cache unchanged.
        val scheme = ColorSchemeHolder(colorInt)
        cachedScheme = scheme
        cachedLightMode = isLight

        return scheme
    }

    /**
     * Only the theme id is saved; the rest of the theme is not persisted.
     */
    suspend fun persistTheme(theme: KeyboardTheme) {
        themeRepository.setKeyboardTheme(theme.id)
    }
}
