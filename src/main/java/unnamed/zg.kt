package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Stands for library functions: kotlin.collections.listOf (D), CoroutineContext.plus (K) and
 * kotlinx.coroutines.withContext (W).
 */
object zg {
    @JvmStatic
    fun D(element: Any?): List<Any?> = listOf(element)

    @JvmStatic
    fun K(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun W(context: CoroutineContext, block: Any): Any? =
        withContext(context, block as suspend CoroutineScope.() -> Any?)
}
