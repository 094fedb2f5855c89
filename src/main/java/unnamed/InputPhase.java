package unnamed;

/**
 * Phase of the word being typed: NORMAL, or AWAITING_CONFIRMATION while a misspelled word is held
 * composed until the next space confirms it ("pause on misspelled word").
 */
public enum InputPhase {
    NORMAL,
    /**
     * While held, isBusy() is true; clearComposing returns the phase to NORMAL.
     */
    AWAITING_CONFIRMATION
}
