package unnamed;

/** Told by AlphabetSideBar when the finger moves onto another letter. */
public interface LetterSelectedListener {
    /**
     * Typed Object. The fragment compares letter.toString() with word initials.
     */
    void onLetterSelected(Object letter);
}
