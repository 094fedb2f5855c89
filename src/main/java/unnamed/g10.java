package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stands for kotlinx.coroutines.flow.Flow under its shrunk name: a is collect with an explicit
 * continuation (typed Object so that Kotlin state machines may call it as a plain function).
 */
public interface g10<T> extends Flow<T> {
    default Object a(FlowCollector<? super T> collector, Object continuation) {
        return collect(collector, (Continuation) continuation);
    }
}
