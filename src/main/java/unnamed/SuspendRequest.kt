package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A request that follows an update source: BackgroundJob kind 2 collects source.updates and hands
 * each value to [onUpdate] (FlowCollector2 kind 0) until the job's scope ends.
 */
class SuspendRequest(
    @JvmField val source: Source,
    private val handler: suspend (Any?) -> Unit,
) {
    /** The updates to follow, as the CollectableFlow that BackgroundJob collects. */
    class Source(private val flow: Flow<Any?>) {
        @JvmField
        val updates: CollectableFlow<Any?> =
            object : CollectableFlow<Any?> {
                // Each collect starts a new collection of the wrapped flow, so a cold flow runs
                // again for every collector.
                override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect(collector)
            }
    }

    /**
     * Suspends until the handler returns, so the collector takes the next value only after that.
     */
    suspend fun onUpdate(value: Any?) = handler(value)
}
