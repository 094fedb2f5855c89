/*
 * Declares coroutine-context style operations: folding with an operation, combining contexts,
 * lookup by key, and key-based binding.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface KeyedContext {

    Object apply(Object initial, Function2 operation);

    KeyedContext compose(KeyedContext context);

    CoroutineContext.Element resolve(CoroutineContext.Key key);

    KeyedContext bindTo(CoroutineContext.Key key);
}
