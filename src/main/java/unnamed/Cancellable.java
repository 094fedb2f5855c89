package unnamed;

/**
 * Any object that could be canceled externally
 */
public interface Cancellable {
    /**
     * Returns nothing, so callers cannot tell whether anything was stopped.
     */
    void cancel();
}
