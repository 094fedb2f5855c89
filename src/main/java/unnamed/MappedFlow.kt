package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow.map over another flow, the mapping picked by kind: 8 takes from the settings whether the
 * clipboard is enabled (the application's settings collector, BackgroundJob's last kind).
 */
class MappedFlow(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Values are mapped and emitted one by one, in order, in the collector's context.
        source.collect { value -> collector.emit(map(value)) }
    }

    private fun map(value: Any?): Any? =
        when (kind) {
            // Any other kind throws at the first value, not when the flow is built.
            8 -> (value as SettingsState).clipboardEnabled
            else -> throw IllegalArgumentException("no mapping of kind $kind")
        }
}
