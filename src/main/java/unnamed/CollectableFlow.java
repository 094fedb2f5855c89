package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stands for kotlinx.coroutines.flow.Flow with collectWith, collect with an explicit
 * continuation (typed Object so that Kotlin state machines may call it as a plain function).
 */
public interface CollectableFlow<T> extends Flow<T> {
    default Object collectWith(FlowCollector<? super T> collector, Object continuation) {
        // The raw cast passes the argument on as it is; an argument that is not a Continuation
        // throws ClassCastException.
        return collect(collector, (Continuation) continuation);
    }
}
