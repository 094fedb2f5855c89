package unnamed;

/**
 * A key of a keyboard layout: a {@link LetterKey} that types text, an {@link ActionKey} that
 * acts (shift, backspace, enter...), or the empty spacer {@link KeyTypes#EMPTY}.
 */
public abstract class KeyboardKey {
    KeyboardKey() {
    }
}
