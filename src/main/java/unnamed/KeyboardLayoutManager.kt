package unnamed

/**
 * How the service lays out the keys, as set from the settings (KeyboardStateUpdater kind 0): key
 * size, label size, spacing, long-press and feedback options, number row, custom character sets,
 * and the rows and layout on show. Changes that alter the key geometry call [invalidateLayouts],
 * which counts a new generation so that the next refresh builds the keys again.
 */
class KeyboardLayoutManager {
    var longPressDuration: LongPressDuration = LongPressDuration.MEDIUM
    var longPressBehavior: PunctuationMode = PunctuationMode.PERIOD
    var keyHeight: KeySizeSetting = KeySizeSetting.MEDIUM
    var spacebarBehavior: SpaceBarSize = SpaceBarSize.STANDARD
    var keySpacing: KeyboardDisplayModeSetting? = null
    var hapticFeedbackEnabled: Boolean = true
    var hapticStrength: Int = 128
    var keyPopupsEnabled: Boolean = true
    var keyLabelSize: KeyLabelSize = KeyLabelSize.MEDIUM
    var numberRowEnabled: Boolean = true
    var alternateKeysEnabled: Boolean = false

    /** Extra characters per key label (from the custom key mappings). */
    var characterSets: Map<String, List<Char>> = emptyMap()

    /** Words shown first in the suggestion strip before anything is typed. */
    var frequentWords: List<String> = emptyList()

    var currentLayout: KeyboardLayout? = null
    var keyRows: List<List<KeyboardKey>> = emptyList()

    /** Bumped by invalidateLayouts; views built for an older generation are out of date. */
    var generation: Int = 0
        private set

    fun invalidateLayouts() {
        generation++
    }
}
