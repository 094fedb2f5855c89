package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stands for kotlinx.coroutines.flow.Flow.collect in its compiled form (the continuation passed
 * explicitly), for the hand-written coroutine state machines in Kotlin, which cannot pass one.
 */
public final class FlowCollect {
    private FlowCollect() {
    }

    public static Object collect(Flow flow, FlowCollector collector, Continuation continuation) {
        // Returns COROUTINE_SUSPENDED when collecting suspends; the caller's state machine must
        // then return it too.
        return flow.collect(collector, continuation);
    }
}
