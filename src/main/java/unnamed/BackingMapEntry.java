/*
 * Exposes one slot of a BuilderMap as a Map.Entry, reading the key and value from the map's
 * parallel keys and values arrays at a fixed index. The entry records the map's modCount when it
 * is created. Every later read or write through the entry fails with
 * ConcurrentModificationException once that count has changed, so an entry goes stale after the
 * map is modified.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BackingMapEntry implements Map.Entry {
    public final BuilderMap map;
    public final int index;
    public final int expectedModCount;

    public BackingMapEntry(BuilderMap map, int index) {
        this.map = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Follows the Map.Entry contract, so this entry can equal entries from other map
            // types. Reading this entry's own key and value here can still throw if the map
            // changed.
            if (CompareUtils.areEqual(entry.getKey(), getKey()) && CompareUtils.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        checkForComodification();
        return this.map.keys[this.index];
    }

    @Override
    public final Object getValue() {
        checkForComodification();
        Object[] objArr = this.map.values;
        return objArr[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        // A null key or value hashes as 0. For key "a" (hash 97) and value 3 the result is 97 ^ 3
        // = 98.
        int iHashCode = key != null ? key.hashCode() : 0;
        Object value = getValue();
        return iHashCode ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        checkForComodification();
        final BuilderMap builderMap = this.map;
        builderMap.checkIsMutable();
        Object[] objArr = builderMap.values;
        // The values array is created lazily on the first write through an entry, sized to
        // keys.length. This method does not touch modCount, so the entry stays usable after the
        // write.
        if (objArr == null) {
            int length = builderMap.keys.length;
            if (length < 0) {
                ErrorHelpers.illegalArgument("capacity must be non-negative.");
                return null;
            }
            objArr = new Object[length];
            builderMap.values = objArr;
        }
        int i = this.index;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
