package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.CollectionsKt (r0 = sorted, i0 = distinct, k0 = first, s0 = sortedWith). */
public final class jj {
    private jj() {
    }

    public static <T extends Comparable<? super T>> List<T> r0(Iterable<? extends T> iterable) {
        return CollectionsKt.sorted(iterable);
    }

    public static <T> List<T> i0(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    public static <T> T k0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> List<T> s0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }
}
