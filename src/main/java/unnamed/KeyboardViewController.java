package unnamed;

/** The keyboard view as the input code sees it (implemented by SearchListener). */
public interface KeyboardViewController {
    /** Drops the view's transient state (popups, pending long presses, held keys) after an input restart. */
    void reset();
}
