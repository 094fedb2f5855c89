package unnamed

/**
 * What the layout & input screen shows, read from SettingsState; a display mode the keyboard
 * chooses itself (null in the settings) shows as DEFAULT.
 */
data class LayoutInputState(
    @JvmField val showNumberRow: Boolean,
    @JvmField val alternativeKeyboardLayout: AlternativeLayout,
    @JvmField val keyboardDisplayMode: KeyboardDisplayModeSetting,
    @JvmField val adaptiveKeyboardModesEnabled: Boolean,
    @JvmField val oneHandedModeEnabled: Boolean,
    @JvmField val showLanguageSwitchKey: Boolean,
    @JvmField val showNumberHints: Boolean,
)
