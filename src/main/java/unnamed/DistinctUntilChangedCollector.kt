/*
 * Decides for each value whether to pass it to the wrapped collector, using the shared JobHolder
 * as state. In mode 0 the holder keeps the last value forwarded. In mode 1 it receives any
 * exception thrown downstream, which is then rethrown.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
class DistinctUntilChangedCollector : FlowCollector<Any?> {
    private val mode: Int
    private val upstream: FlowCollector<Any?>
    private val lastValue: JobHolder

    // Forwards every value and remembers an exception thrown while emitting.
    constructor(upstream: FlowCollector<Any?>, lastValue: JobHolder) {
        mode = 1
        this.upstream = upstream
        this.lastValue = lastValue
    }

    // Forwards only values that differ from the previously emitted one.
    constructor(flow: DistinctFlow, jobHolder: JobHolder, flowCollector: FlowCollector<Any?>) {
        mode = 0
        lastValue = jobHolder
        upstream = flowCollector
    }

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val previous = lastValue.value
            // While the holder still holds UNSET, any value passes; after that equals decides.
            // Starting from UNSET, 3, 3, 4 forwards 3 and 4.
            if (previous === ResultUtils.UNSET || previous != value) {
                lastValue.value = value
                upstream.emit(value)
            }
        } else {
            try {
                upstream.emit(value)
            } catch (ex: Throwable) {
                lastValue.value = ex
                throw ex
            }
        }
    }
}
