package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stands for kotlin.collections.CollectionsKt (joinToString, first, toList, take, map, filter).
 * joinToString and join take the separator, prefix, postfix and transform with the mask of
 * joinToString$default: a set bit (1 separator, 2 prefix, 4 postfix, 32 transform) means the
 * argument keeps Kotlin's default; limit and truncated always keep theirs.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static String joinToString(Iterable<?> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        // Example: mask 6 with separator "|" joins [1, 2] as "1|2", with prefix and postfix "".
        // Bits 8 and 16 have no effect. Limit -1 means no limit, so "..." never appears.
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /**
     * Exactly the same as joinToString, kept under a second name.
     */
    public static String join(Iterable<?> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, transform, mask);
    }

    public static <T> T first(Iterable<? extends T> iterable) {
        // Throws NoSuchElementException on an empty iterable.
        return CollectionsKt.first(iterable);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        // A negative n throws IllegalArgumentException. An n past the size returns every element.
        return CollectionsKt.take(iterable, n);
    }

    public static List map(Iterable iterable, Function1 transform) {
        return CollectionsKt.map(iterable, transform);
    }

    public static List filter(Iterable iterable, Function1 predicate) {
        return CollectionsKt.filter(iterable, predicate);
    }
}
