package unnamed;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;

/**
 * Stands for what kotlinc emits after a suspend call that never returns (such as collecting a
 * StateFlow) resumes: kotlin.ResultKt.throwOnFailure, then a kotlin.KotlinNothingValueException.
 */
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static RuntimeException unexpectedResume(Object result) {
        // A failed result is rethrown here, so only a successful resume reaches the exception
        // below.
        ResultKt.throwOnFailure(result);
        // Returned rather than thrown; the caller must throw it.
        return new KotlinNothingValueException();
    }
}
