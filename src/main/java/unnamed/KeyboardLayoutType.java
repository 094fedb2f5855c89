package unnamed;

/**
 * The letter arrangement chosen for the keyboard; SYSTEM follows the layout language. Each other
 * type names a layout file in assets/layouts (LayoutSuggestionLoader).
 */
public enum KeyboardLayoutType {
    SYSTEM,
    QWERTY,
    AZERTY,
    QWERTZ,
    DVORAK,
    COLEMAK,
    WORKMAN,
    HCESAR;

    /** The type for the alternative layout stored in the settings (DEFAULT follows the language). */
    public static KeyboardLayoutType fromSetting(AlternativeLayout layout) {
        if (layout == null) {
            return SYSTEM;
        }
        switch (layout) {
            case QWERTZ:
                return QWERTZ;
            case AZERTY:
                return AZERTY;
            case DVORAK:
                return DVORAK;
            case COLEMAK:
                return COLEMAK;
            default:
                return SYSTEM;
        }
    }
}
