package unnamed

import kotlin.coroutines.Continuation

/**
 * Stands for kotlin.coroutines.Continuation under its shrunk name: the continuation a compiled
 * suspend function takes last.
 */
typealias xl = Continuation<Any?>
