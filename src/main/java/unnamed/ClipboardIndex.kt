package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The user's custom key mappings (base key to symbol) as a state the keyboard collects, kept
 * current from the key mapping store on the app scope, and the lookup the key handlers use.
 */
class ClipboardIndex(
    private val store: KeyMappingStore,
    scope: CoroutineScope,
) {
    val mappings: StateFlow<Map<String, String>> =
        store.layouts
            .map { list -> list.associate { it.baseKey to it.customSymbol } }
            .stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /** The symbol mapped to this key, or null. */
    fun symbolFor(baseKey: String): String? = mappings.value[baseKey]

    suspend fun save(baseKey: String, symbol: String): Result<Unit> = store.save(baseKey, symbol)

    suspend fun remove(baseKey: String): Result<Int> = store.remove(baseKey)
}
