/*
 * Exposes the default coroutine dispatcher as a static constant read once at class initialization.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stands for kotlinx.coroutines.Dispatchers: DEFAULT is Dispatchers.Default.
 */
public final class TaskDispatchers {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    private TaskDispatchers() {
    }
}
