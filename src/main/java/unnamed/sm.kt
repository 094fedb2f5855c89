package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Stands for kotlinx.coroutines.CoroutineScope under its shrunk name.
 */
typealias sm = CoroutineScope
