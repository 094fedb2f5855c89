package unnamed

import kotlinx.coroutines.channels.Channel

/**
 * Stands for kotlinx.coroutines.channels.Channel under its shrunk name.
 */
typealias qc = Channel<Any?>
