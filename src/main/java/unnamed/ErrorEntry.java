/*
 * Immutable record of one reported error: when it happened, the component, its severity, where it
 * failed, the exception type, a message and extra context. Equality and hashing cover all seven
 * fields, so two entries match only if every field matches.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ErrorEntry {
    public final String component;
    public final ErrorPriority severity;
    public final String failurePoint;
    public final String exceptionType;
    public final String message;
    public final LinkedHashMap context;
    public final long timestamp;

    public ErrorEntry(long timestamp, String component, ErrorPriority severity, String failurePoint, String exceptionType, String message, LinkedHashMap context) {
        this.timestamp = timestamp;
        this.component = component;
        this.severity = severity;
        this.failurePoint = failurePoint;
        this.exceptionType = exceptionType;
        this.message = message;
        this.context = context;
    }

    /**
     * Fields are compared in declaration-independent order, cheapest first: the timestamp, then
     * the strings and the context map. Severity is compared by identity, which fits enum
     * constants. Every reference field is dereferenced directly, so none may be null when equals
     * or hashCode runs.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ErrorEntry)) return false;
        ErrorEntry other = (ErrorEntry) obj;
        if (timestamp != other.timestamp) return false;
        if (!component.equals(other.component)) return false;
        if (severity != other.severity) return false;
        if (!failurePoint.equals(other.failurePoint)) return false;
        if (!exceptionType.equals(other.exceptionType)) return false;
        if (!message.equals(other.message)) return false;
        if (!context.equals(other.context)) return false;
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the same order equals checks them. It starts from
        // Long.hashCode(timestamp) * 31, adds the component, the severity (then times 31), the
        // failure point, the exception type and the message through MathUtils.hash with a factor
        // of 31, and finally adds the context map's hash.
        return context.hashCode() +
                MathUtils.hash(message,
                    MathUtils.hash(exceptionType,
                        MathUtils.hash(failurePoint,
                            (severity.hashCode() +
                                MathUtils.hash(component,
                                    Long.hashCode(timestamp) * 31,
                                    31
                                )
                            ) * 31,
                            31
                        ),
                        31
                    ),
                    31
                );
    }

    public final String toString() {
        return "ErrorEntry(timestamp=" + timestamp + ", component=" + component + ", severity=" + severity + ", failurePoint=" + failurePoint + ", exceptionType=" + exceptionType + ", message=" + message + ", context=" + context + ")";
    }
}
