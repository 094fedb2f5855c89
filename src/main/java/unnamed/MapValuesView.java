/*
 * Read-only view of a `ReadOnlyMap`'s values, built on its entry set rather than stored
 * separately. `contains` scans entries directly. Iteration, `spliterator` and `forEach` go through
 * adapters: `MapEntryIterator` over this view, `MapEntryMapper(1)` and
 * `SelectingBiConsumer(action, 1)`.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Map;
import java.util.Spliterator;
import java.util.function.Consumer;

public final class MapValuesView extends ReadOnlyCollection {
    public final ReadOnlyMap map;

    public MapValuesView(ReadOnlyMap map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object object) {
        // A null argument always gives false, even if some value is null. Other arguments are
        // compared by equals against each entry value, stopping at the first match.
        if(object != null) {
            Iterator iterator = this.map.entrySet().readOnlyIterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                if(object.equals(((Map.Entry)iterator.next()).getValue())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public ReadOnlyIterator readOnlyIterator() {
        return new MapEntryIterator(this);
    }

    @Override
    public void forEach(@NonNull Consumer action) {
        // `getClass()` acts as a null check, throwing `NullPointerException` before the action is
        // wrapped.
        action.getClass();
        this.map.forEach(new SelectingBiConsumer(action, 1));
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(this);
    }

    @Override
    public int size() {
        // Size comes from the map's entries collection rather than from counting during iteration.
        return this.map.entries.size();
    }

    @Override
    public Spliterator spliterator() {
        Spliterator spliterator = this.map.entrySet().spliterator();
        // Null check on the entry spliterator before it is wrapped.
        spliterator.getClass();
        return new MappedSpliterator(spliterator, new MapEntryMapper(1));
    }
}
