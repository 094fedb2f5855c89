/*
 * Runs one stored suspend block on a state holder: it freezes the holder the block returns, hands
 * the block a copy, or passes it a scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

class StateUpdateCoroutine(
    private val block: suspend (Any?) -> Any?,
) {
    suspend fun updateFirst(state: StateHolder2): StateHolder2 {
        val updatedState = block(state) as StateHolder2
        // Mark the returned state as frozen
        (updatedState.frozen.value as AtomicBoolean).set(true)
        return updatedState
    }

    suspend fun updateCopy(state: StateHolder2): StateHolder2 {
        // The block edits a fresh copy of the entries, and the block's own return value is
        // ignored.
        val newState = StateHolder2(LinkedHashMap(state.asMap()), false)
        block(newState)
        return newState
    }

    suspend fun updateUnit(scope: CoroutineScope) {
        block(scope)
    }
}
