/*
 * Adapts an iterator of Map.Entry objects so that it yields either each entry's key or its value,
 * delegating hasNext directly to the source.
 */
package unnamed;

import java.util.Map;

public final class MapEntryIterator extends BaseIterator {
    // 0 yields the keys of the entries, 1 yields their values.
    public final int kind;
    public final BaseIterator source;

    public MapEntryIterator(BaseIterator map) {
        super();
        this.kind = 0;
        this.source = map;
    }

    public MapEntryIterator(MapValuesView values) {
        super();
        this.kind = 1;
        this.source = values.map.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // The source must produce Map.Entry elements, or this cast throws
                // ClassCastException.
                return ((Map.Entry) this.source.next()).getKey();
            default:
                return ((Map.Entry) this.source.next()).getValue();
        }
    }
}
