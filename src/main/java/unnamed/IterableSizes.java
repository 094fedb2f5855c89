package unnamed;

import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault. */
public final class IterableSizes {
    private IterableSizes() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
