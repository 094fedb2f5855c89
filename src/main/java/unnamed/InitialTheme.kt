package unnamed

/** The theme shown until the stored theme has been read (ThemeHolder.themeState's first value). */
object InitialTheme {
    /**
     * Light until the stored theme is read, so it may briefly show.
     */
    @JvmField val value: KeyboardTheme = DefaultThemes.LIGHT
}
