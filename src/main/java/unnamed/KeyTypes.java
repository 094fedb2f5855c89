package unnamed;

/** Holder of the empty key: a blank spacer that takes one key width and does nothing. */
public final class KeyTypes extends KeyboardKey {
    public static final KeyTypes EMPTY = new KeyTypes();

    private KeyTypes() {
    }

    @Override
    public String toString() {
        return "EmptyKey";
    }
}
