package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stands for kotlinx.coroutines.Dispatchers under its shrunk name: a is Dispatchers.Main.
 */
public final class yn0 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();

    private yn0() {
    }
}
