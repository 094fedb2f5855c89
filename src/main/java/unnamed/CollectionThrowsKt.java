/*
 * Java-callable wrappers for Kotlin's array-to-list helpers and its overflow throws.
 */
package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt (listOf, throwIndexOverflow, throwCountOverflow)
 * and kotlin.collections.ArraysKt.asList.
 */
public final class CollectionThrowsKt {
    private CollectionThrowsKt() {
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * Throws ArithmeticException and never returns normally, even though the Java signature is
     * void.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
