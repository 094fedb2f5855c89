package unnamed

/**
 * Stands for kotlin.Result.Failure under its shrunk name: j31(exception) is the failed outcome
 * (kotlin.ResultKt.createFailure).
 */
fun j31(exception: Throwable): Any = ResultChecks.failure(exception)
