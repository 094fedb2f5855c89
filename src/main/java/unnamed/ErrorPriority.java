package unnamed;

/**
 * Severity of a reported error (also named LogLevel and ErrorSeverity by callers).
 */
public enum ErrorPriority {
    /**
     * Declared lowest to highest, so ordinal and compareTo rank severity.
     */
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL
}
