package unnamed;

/** The key set the keyboard shows: letters, digits, or one of the two symbol pages. */
public enum KeyboardMode {
    LETTERS,
    NUMBERS,
    SYMBOLS,
    SYMBOLS_SECONDARY
}
