package unnamed;

import kotlinx.coroutines.Dispatchers;

/**
 * Stands for the kotlinx.coroutines.Dispatchers object (guess): instance is Dispatchers itself.
 */
public final class DispatcherRegistry {
    /**
     * INSTANCE is the singleton field that a Kotlin object exposes to Java.
     */
    public static final Dispatchers instance = Dispatchers.INSTANCE;

    private DispatcherRegistry() {
    }
}
