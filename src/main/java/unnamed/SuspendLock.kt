package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex

/**
 * Stands for kotlinx.coroutines.sync.Mutex: acquire is lock() with no owner, called with an
 * explicit continuation (it returns the suspended marker when it has to wait).
 */
typealias SuspendLock = Mutex

fun SuspendLock.acquire(completion: Continuation<Any?>): Any? =
    (suspend { lock(null) }).startCoroutineUninterceptedOrReturn(completion)
