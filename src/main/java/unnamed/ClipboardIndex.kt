package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The index that the DI component builds over the key mapping store (FactoryProvider case 25) and
 * injects into the keyboard service as its clipboardSearchEngine; nothing in the project calls a
 * member of it.
 */
class ClipboardIndex(
    @Suppress("UNUSED_PARAMETER") store: KeyMappingStore,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
)
