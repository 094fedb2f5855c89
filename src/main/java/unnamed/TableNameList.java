/*
 * A mutable Set of names that delegates storage to a NameMap, reading size, membership, emptiness
 * and iteration straight from it. Changes also go through the map: remove and the bulk operations
 * call checkMutable first, so a map that rejects writes stops them before any element is touched.
 * EMPTY wraps the shared NameMap.EMPTY_MAP.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class TableNameList extends AbstractNameSet implements Serializable {
    private static final TableNameListCompanion Companion = new TableNameListCompanion();
    public final NameMap map;
    public static final TableNameList EMPTY;

    @Override
    public int getSize() {
        return this.map.size;
    }

    @Override
    public boolean add(final Object name) {
        // A non-negative result from put is reported as a change; a negative one reports the set
        // unchanged.
        return this.map.put(name) >= 0;
    }

    @Override
    public boolean contains(final Object name) {
        return this.map.containsKey(name);
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new NameIterator(this.map, 1);
    }

    @Override
    public boolean remove(final Object name) {
        final NameMap map = this.map;
        map.checkMutable();
        // A negative index means the name is absent, and false is returned. The mutability check
        // has already run, so a read-only map fails even for an absent name.
        final int index = map.indexOf(name);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean addAll(final Collection collection) {
        // The collection must be non-null, and the map must accept writes before the base class
        // applies the change.
        collection.getClass();
        this.map.checkMutable();
        return super.addAll(collection);
    }

    @Override
    public boolean removeAll(final Collection collection) {
        collection.getClass();
        this.map.checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection collection) {
        collection.getClass();
        this.map.checkMutable();
        return super.retainAll(collection);
    }

    /**
     * Shares the given map rather than copying it, so changes made through this set and through
     * the map are visible to both.
     */
    public TableNameList(final NameMap map) {
        super(0);
        map.getClass();
        this.map = map;
    }

    public TableNameList() {
        super(0);
        final NameMap map = new NameMap();
        this.map = map;
    }

    static {
        NameMap.Companion.getClass();
        // Every use of EMPTY shares this one instance and its map.
        EMPTY = new TableNameList(NameMap.EMPTY_MAP);
    }
}
