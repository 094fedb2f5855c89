package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stands for kotlinx.coroutines.Dispatchers under its shrunk name (guess: a is Dispatchers.Default).
 */
public final class ss {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();

    private ss() {
    }
}
