package unnamed

/**
 * Stands for kotlin.Result under its shrunk name: k31(outcome) is the boxed Result of an outcome
 * (a value, or a failure made by j31), a is exceptionOrNull of an outcome, b reads the outcome
 * back out of a boxed Result.
 */
object k31 {
    operator fun invoke(outcome: Any?): Any = Result.success(outcome)

    fun a(outcome: Any?): Throwable? = Result.success(outcome).exceptionOrNull()

    @Suppress("UNCHECKED_CAST")
    fun b(boxed: Any?): Any? = CoroutineSupport.outcome(boxed as Result<Any?>)
}
