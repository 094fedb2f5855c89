package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NopCollector;

/** Stands for kotlinx.coroutines.flow.internal.NopCollector (b = INSTANCE), the collector of launchIn. */
public final class bt0 {
    public static final FlowCollector<Object> b = NopCollector.INSTANCE;

    private bt0() {
    }
}
