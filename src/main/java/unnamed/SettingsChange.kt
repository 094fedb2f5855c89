package unnamed

/**
 * A change of the keyboard's settings handed to KeyboardViewModel.onSettingsChanged: the
 * settings before (null for the first read) and after it.
 */
data class SettingsChange(
    @JvmField val previous: SettingsState?,
    @JvmField val current: SettingsState,
)
