package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stands for kotlinx.coroutines.flow.FlowCollector with emitWith, emit written with an
 * explicit continuation (Kotlin, so that Kotlin and Java collectors can both override emitWith).
 */
interface ContinuationCollector : FlowCollector<Any?> {
    fun emitWith(value: Any?, completion: Continuation<Any?>): Any?

    override suspend fun emit(value: Any?) {
        // If emitWith returns the suspended marker, emit suspends until completion is resumed; any
        // other return value finishes emit at once.
        suspendCoroutineUninterceptedOrReturn<Any?> { emitWith(value, it) }
    }
}
