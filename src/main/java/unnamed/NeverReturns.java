package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;

/**
 * Stands for the resume of a call that never returns (kotlin.ResultKt.throwOnFailure, then
 * KotlinNothingValueException): exceptionOf rethrows a failed outcome, else gives the exception to throw.
 */
public final class NeverReturns {
    private NeverReturns() {
    }

    public static Throwable exceptionOf(Object result) {
        ResultKt.throwOnFailure(result);
        return new KotlinNothingValueException();
    }
}
