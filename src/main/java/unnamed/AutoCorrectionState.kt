package unnamed

/** What the autocorrection screen shows, read from SettingsState. */
data class AutoCorrectionState(
    @JvmField val spellCheckEnabled: Boolean,
    @JvmField val suggestionsEnabled: Boolean,
    @JvmField val suggestionCount: Int,
    @JvmField val learnWords: Boolean,
    @JvmField val pauseOnMisspelled: Boolean,
    @JvmField val autocorrectionEnabled: Boolean,
)
