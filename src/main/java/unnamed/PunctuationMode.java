package unnamed;

/**
 * What a long press on the period key offers (SettingsState.longPressPunctuationMode; the typing screen's punctuation choice).
 */
public enum PunctuationMode {
    /**
     * PERIOD is SearchListener's default; the chosen mark comes first in the period key's popup.
     */
    PERIOD,
    COMMA,
    QUESTION_MARK
}
