/*
 * runInTransaction runs the block through connect and ignores the connection scope; runScoped
 * fails unless the coroutine context holds SqlEngine.Key.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

public suspend fun <T> SqlEngineProvider.runInTransaction(
    block: suspend () -> T,
): T = connect { _: ConnectionScope -> block() }

internal fun <T> runScoped(block: suspend () -> T): suspend CoroutineScope.() -> T = {
    if (coroutineContext[SqlEngine.Key] == null) {
        error("Expected a TransactionElement in the CoroutineContext but none was found.")
    }
    block()
}
