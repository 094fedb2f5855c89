package unnamed;

import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt.first. */
public final class IterableHelpers {
    private IterableHelpers() {
    }

    public static <T> T first(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }
}
