package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** Stands for kotlinx.coroutines.flow.SharedFlowKt: create is MutableSharedFlow() with its defaults. */
public final class EventFlows {
    private EventFlows() {
    }

    public static <T> MutableSharedFlow<T> create() {
        // No replay or buffer: emit waits for every subscriber, and with none the value is lost.
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }
}
