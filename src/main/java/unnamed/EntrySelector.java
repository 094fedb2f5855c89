package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * Selector of a map entry used to order entries (SuggestionTask emoji search): kind 2 gives the
 * entry's value (the score), any other kind its key.
 */
public final class EntrySelector implements Function1<Object, Comparable> {
    public final int kind;

    public EntrySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable invoke(Object entry) {
        Map.Entry e = (Map.Entry) entry;
        // The chosen side must be Comparable, or the cast throws ClassCastException; null passes
        // through.
        return (Comparable) (kind == 2 ? e.getValue() : e.getKey());
    }
}
