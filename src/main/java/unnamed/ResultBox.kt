package unnamed

/**
 * Stands for the box of kotlin.Result (Result.box-impl, which Java cannot name): the state classes
 * of suspend functions that return a Result wrap a finished outcome with it.
 */
object ResultBox {
    @JvmStatic
    fun box(outcome: Any?): Any = Result.success(outcome)
}
