package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Stands for kotlinx.coroutines' withContext (O0), called by compiled state machines with the
 * caller's continuation passed last.
 */
object z31 {
    /** withContext with the caller's continuation given explicitly; returns the suspended marker or the value. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun O0(context: CoroutineContext, block: Any, continuation: Any): Any? =
        suspend { withContext(context, block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
