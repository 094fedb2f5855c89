package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Comparator by what selector gives for each element: kind 0 orders descending (highest score
 * first), any other kind ascending. Nulls come first in ascending order.
 */
public final class EntryMapper implements Comparator<Object> {
    public final int kind;
    public final Function1<Object, Comparable> selector;

    public EntryMapper(int kind, Function1<Object, Comparable> selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        int order = ComparisonsKt.compareValues(selector.invoke(a), selector.invoke(b));
        // Negating for kind 0 also moves nulls, which compareValues sorts first, to the end of the
        // order.
        return kind == 0 ? -order : order;
    }
}
