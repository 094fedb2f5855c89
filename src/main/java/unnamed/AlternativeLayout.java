package unnamed;

/**
 * Alternative letter arrangement of the keyboard (also named LayoutVariant by the layout screen).
 */
public enum AlternativeLayout {
    DEFAULT,
    QWERTZ,
    AZERTY,
    DVORAK,
    COLEMAK
}
