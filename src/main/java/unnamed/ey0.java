package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;

/**
 * Stands for the resume of a call that never returns (kotlin.ResultKt.throwOnFailure, then
 * KotlinNothingValueException): i rethrows a failed outcome, else gives the exception to throw.
 */
public final class ey0 {
    private ey0() {
    }

    public static Throwable i(Object result) {
        ResultKt.throwOnFailure(result);
        return new KotlinNothingValueException();
    }
}
