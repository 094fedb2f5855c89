/*
 * Supplies a coroutine context through getDatabase; implementations choose which one.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface DatabaseProvider {
    CoroutineContext getDatabase();
}
