/*
 * Gives Java code the immediate form of the main-thread dispatcher as
 * MainDispatcherHolder.dispatcher.immediate.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stands for kotlinx.coroutines.Dispatchers.getMain(): dispatcher.immediate is
 * Dispatchers.Main.immediate.
 */
public final class MainDispatcherHolder {
    public static final Main dispatcher = new Main();

    private MainDispatcherHolder() {
    }

    public static final class Main {
        /**
         * Read once, when the holder class is initialized; it runs work at once when already on
         * the main thread.
         */
        public final MainCoroutineDispatcher immediate = Dispatchers.getMain().getImmediate();

        private Main() {
        }
    }
}
