package unnamed

/** What the appearance screen shows, read from SettingsState. */
data class AppearanceState(
    @JvmField val keySize: KeySizeSetting,
    @JvmField val keyLabelSize: KeyLabelSize,
    @JvmField val spaceBarSize: SpaceBarSize,
    @JvmField val keyPressHighlightEnabled: Boolean,
)
