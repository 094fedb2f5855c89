package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

/**
 * The built-in keyboard themes (besides the wallpaper coloured "default" that ThemeHolder builds),
 * and the dispatcher theme work runs on.
 */
object DefaultThemes {
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * Spreads 11 colours over the 19 slots of ColorPalette by position: accent, pressed and
     * surface fill several slots, and one slot is always 0x33000000, black at alpha 0x33. The
     * argument order must follow the constructor's.
     */
    private fun palette(
        background: Int, key: Int, special: Int, pressed: Int, keyText: Int, specialText: Int,
        border: Int, accent: Int, accentPressed: Int, surface: Int, text: Int,
    ): ColorPalette =
        ColorPalette(
            background, key, special, pressed, keyText, specialText, border, accent, accentPressed,
            surface, accent, pressed, surface, text, 0x33000000, accent, accent, accentPressed, accentPressed,
        )

    /**
     * Hex literals above 0x7FFFFFFF are Long in Kotlin; toInt keeps the ARGB bits, so 0xFFFFFFFF
     * becomes -1.
     */
    @JvmField val LIGHT = KeyboardTheme(
        "light", "Light",
        palette(0xFFECEFF1.toInt(), 0xFFFFFFFF.toInt(), 0xFFCFD8DC.toInt(), 0xFFB0BEC5.toInt(), 0xFF212121.toInt(),
            0xFF37474F.toInt(), 0xFFB0BEC5.toInt(), 0xFF1E88E5.toInt(), 0xFF1565C0.toInt(), 0xFFF5F5F5.toInt(), 0xFF212121.toInt()),
    )

    @JvmField val DARK = KeyboardTheme(
        "dark", "Dark",
        palette(0xFF121212.toInt(), 0xFF2C2C2C.toInt(), 0xFF1F1F1F.toInt(), 0xFF424242.toInt(), 0xFFFFFFFF.toInt(),
            0xFFE0E0E0.toInt(), 0xFF3A3A3A.toInt(), 0xFF64B5F6.toInt(), 0xFF42A5F5.toInt(), 0xFF1E1E1E.toInt(), 0xFFFFFFFF.toInt()),
    )

    @JvmField val OCEAN = KeyboardTheme(
        "ocean", "Ocean",
        palette(0xFF0D2B3E.toInt(), 0xFF174A66.toInt(), 0xFF123A52.toInt(), 0xFF1F6A8F.toInt(), 0xFFE3F2FD.toInt(),
            0xFFB3E5FC.toInt(), 0xFF0A2233.toInt(), 0xFF26C6DA.toInt(), 0xFF00ACC1.toInt(), 0xFF103347.toInt(), 0xFFE3F2FD.toInt()),
    )

    @JvmField val FOREST = KeyboardTheme(
        "forest", "Forest",
        palette(0xFF1B2E1F.toInt(), 0xFF2E4A33.toInt(), 0xFF243B28.toInt(), 0xFF3D6344.toInt(), 0xFFE8F5E9.toInt(),
            0xFFC8E6C9.toInt(), 0xFF152418.toInt(), 0xFF66BB6A.toInt(), 0xFF43A047.toInt(), 0xFF203524.toInt(), 0xFFE8F5E9.toInt()),
    )

    /**
     * find returns the first match in this order; start keeps the ids distinct, so at most one
     * theme can match.
     */
    @JvmField val all: List<KeyboardTheme> = listOf(LIGHT, DARK, OCEAN, FOREST)

    /** The built-in theme with this id, or null. */
    @JvmStatic
    fun find(id: String?): KeyboardTheme? = all.firstOrNull { it.id == id }

    /**
     * Checks the built-in themes once at start-up (BackgroundJob kind 14, which passes its own
     * continuation): every theme must have a distinct id. Completes without suspending.
     */
    fun start(@Suppress("UNUSED_PARAMETER") continuation: Continuation<*>): Any {
        val ids = all.map { it.id }
        // check throws IllegalStateException; an id equal to ColorSchemeHolder.ID is refused as
        // well as a repeated one.
        check(ids.size == ids.toSet().size && ColorSchemeHolder.ID !in ids) { "Duplicate theme id in $ids" }
        // Returning Unit rather than COROUTINE_SUSPENDED tells the caller the work finished at
        // once.
        return Unit
    }
}
