package unnamed;

/**
 * What an action key does. The order matters: KeyboardViewBuilder, SuggestionTask (kind 6) and
 * BackgroundWorkCoroutine (task 28) switch on the ordinals. SEARCH..PREVIOUS are the editor
 * actions the enter key can take.
 */
public enum ActionType {
    SHIFT,
    BACKSPACE,
    SPACE,
    ENTER,
    SEARCH,
    SEND,
    DONE,
    GO,
    NEXT,
    PREVIOUS,
    MODE_LETTERS,
    MODE_NUMBERS,
    MODE_SYMBOLS,
    MODE_SYMBOLS_SECONDARY,
    CAPS_LOCK,
    LANGUAGE_SWITCH,
    EMOJI;

    /** The enter-key action for an editor action code (EditorInfo.IME_ACTION_*). */
    public static ActionType fromImeAction(int imeAction) {
        // Codes 2 to 7 are IME_ACTION_GO to IME_ACTION_PREVIOUS. Codes 0 and 1, and any value with
        // flag bits still set, give ENTER.
        switch (imeAction) {
            case 2:
                return GO;
            case 3:
                return SEARCH;
            case 4:
                return SEND;
            case 5:
                return NEXT;
            case 6:
                return DONE;
            case 7:
                return PREVIOUS;
            default:
                return ENTER;
        }
    }
}
