package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stands for several library functions: androidx.room.util.getColumnIndexOrThrow (W),
 * kotlinx.coroutines CoroutineScope(context) (C), launch (l0) and withContext (O0, called
 * either from a suspend function or with the caller's continuation passed last).
 */
object z31 {
    @JvmStatic
    fun W(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    @JvmStatic
    fun C(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** mask bit 1 set: no context given, the default (empty) one is used. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun l0(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int): Job =
        scope.launch(
            if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context,
            block = block as suspend CoroutineScope.() -> Unit,
        )

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun O0(context: CoroutineContext, block: Any): Any? =
        withContext(context, block as suspend CoroutineScope.() -> Any?)

    /** withContext with the caller's continuation given explicitly; returns the suspended marker or the value. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun O0(context: CoroutineContext, block: Any, continuation: Any): Any? =
        suspend { withContext(context, block as suspend CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
