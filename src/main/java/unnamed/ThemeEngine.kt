package unnamed

/**
 * The catalogue of keyboard themes that the theme picker lists: the built-in themes of
 * [DefaultThemes], in their order.
 */
class ThemeEngine {
    /**
     * The picker lists the themes in the order of DefaultThemes.all.
     */
    fun themes(): List<KeyboardTheme> = DefaultThemes.all
}
