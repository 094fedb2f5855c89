package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Stands for kotlin.collections.EmptySet, read under two field names. */
public final class EmptySets {
    public static final Set INSTANCE = SetsKt.emptySet();
    /**
     * Alias of INSTANCE; both fields hold the one shared read-only empty set.
     */
    public static final Set EMPTY = INSTANCE;

    private EmptySets() {
    }
}
