package unnamed;

/**
 * Error of the spelling library (carried as project code): a lookup asked for more than the index
 * was built for.
 */
public final class SpellCheckException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; cause keeps the underlying failure.
     */
    public SpellCheckException(String message, Throwable cause) {
        super(message, cause);
    }
}
