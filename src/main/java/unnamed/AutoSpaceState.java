package unnamed;

/**
 * Whether the output bridge inserted a space by itself after a committed word (or after a swiped
 * word); the next punctuation mark typed takes its place, any other key keeps it.
 */
public final class AutoSpaceState {
    public boolean autoSpaceInserted;

    public void reset() {
        // Clears the pending space without a typed character.
        autoSpaceInserted = false;
    }

    /**
     * For a typed character: true when an automatic space sits right before the cursor and the
     * character is punctuation that belongs to the word ("word ." becomes "word."); the caller
     * then deletes the space. Any typed character ends the pending state.
     */
    public boolean checkAndConsumeTypingSpace(char typed, String textBeforeCursor) {
        boolean inserted = autoSpaceInserted;
        autoSpaceInserted = false;
        // Matches only when textBeforeCursor is exactly one space; a longer text, even one ending
        // in a space, gives false.
        return inserted && " ".equals(textBeforeCursor) && ".,!?;:)".indexOf(typed) >= 0;
    }
}
