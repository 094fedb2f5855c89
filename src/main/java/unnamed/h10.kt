package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stands for kotlinx.coroutines.flow.FlowCollector under its shrunk name: h is emit written with an
 * explicit continuation (Kotlin, so that Kotlin and Java collectors can both override h).
 */
interface h10 : FlowCollector<Any?> {
    fun h(value: Any?, completion: Continuation<Any?>): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { h(value, it) }
    }
}
