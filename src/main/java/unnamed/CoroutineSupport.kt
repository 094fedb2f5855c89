package unnamed

/**
 * Stands for kotlin.ResultKt for Kotlin state machines: throwOnFailure rethrows the exception of a
 * failed outcome; outcome turns the Result a continuation resumes with into the outcome compiled
 * code reads (the value, or the failure that throwOnFailure rethrows).
 */
object CoroutineSupport {
    fun throwOnFailure(outcome: Any?) {
        // Wrapping the raw outcome lets getOrThrow see a failure it holds and throw that
        // exception; any other value passes through.
        Result.success(outcome).getOrThrow()
    }

    fun outcome(result: Result<Any?>): Any? = result.getOrElse { ResultChecks.failure(it) }
}
