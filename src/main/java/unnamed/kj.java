package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt.arrayListOf (Y). */
public final class kj {
    private kj() {
    }

    public static <T> ArrayList<T> Y(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }
}
