package unnamed

import android.content.Context

/**
 * The clipboard store that the DI component builds (FactoryProvider case 21) and injects into the
 * keyboard service; nothing in the project calls a member of it.
 */
class ClipboardStore(
    @Suppress("UNUSED_PARAMETER") context: Context,
    @Suppress("UNUSED_PARAMETER") cacheFactory: CacheFactory,
    @Suppress("UNUSED_PARAMETER") languageStateHolder: LanguageStateHolder,
)
