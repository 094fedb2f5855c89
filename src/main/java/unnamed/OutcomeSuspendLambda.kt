package unnamed

import kotlin.coroutines.Continuation

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda under its shrunk name: createWith is
 * create (completion first), invokeWithOutcome is invokeSuspend, given the outcome as compiled code reads it.
 */
abstract class OutcomeSuspendLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    abstract fun createWith(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun invokeWithOutcome(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    final override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> =
        createWith(completion as Continuation<Any?>, value) as Continuation<Unit>

    final override fun invokeSuspend(result: Result<Any?>): Any? = invokeWithOutcome(CoroutineSupport.outcome(result))
}
