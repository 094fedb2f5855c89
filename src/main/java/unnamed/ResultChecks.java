package unnamed;

import kotlin.ResultKt;

/**
 * Stands for kotlin.ResultKt: throwOnFailure rethrows the exception of a failed result; failure
 * is createFailure, the failed outcome as compiled code holds it (Kotlin code reaches it here,
 * because ResultKt is internal to Kotlin).
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * Returns a failure marker, not the exception; throwOnFailure on it rethrows exception.
     */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
