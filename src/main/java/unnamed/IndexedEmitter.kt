/*
 * Sends each emitted value into the channel, tagged with this collector's index, then yields to
 * other coroutines.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class IndexedEmitter(
	private val channel: Channel<Any?>,
	private val index: Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		channel.send(IndexedValue(index, value))
		yield()
	}
}
