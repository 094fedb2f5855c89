package unnamed

import kotlin.coroutines.Continuation

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda under its shrunk name: j is create
 * (completion first), l is invokeSuspend, given the outcome as compiled code reads it.
 */
abstract class sh1(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    abstract fun j(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun l(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    final override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> =
        j(completion as Continuation<Any?>, value) as Continuation<Unit>

    final override fun invokeSuspend(result: Result<Any?>): Any? = l(CoroutineSupport.outcome(result))
}
