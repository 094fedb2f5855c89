package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NopCollector;

/** Stands for kotlinx.coroutines.flow.internal.NopCollector (INSTANCE), the collector of launchIn. */
public final class NoOpCollector {
    public static final FlowCollector<Object> INSTANCE = NopCollector.INSTANCE;

    private NoOpCollector() {
    }
}
