/*
 * Mutable key-value entry of a sorted map; entries order by key, while equals and hashCode follow
 * Map.Entry rules. An entry therefore equals any Map.Entry with an equal key and value. setValue
 * has the owning map check that changes are allowed before it replaces the value.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final Comparable key;
    public Object value;

    public SortedMapEntry(SortedEntryMap sortedMap, Comparable comparable, Object obj) {
        this.owner = sortedMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        SortedMapEntry sortedMapEntry = (SortedMapEntry) obj;
        // Ordering uses the key alone. A non-SortedMapEntry argument throws ClassCastException,
        // and a null key throws NullPointerException here even though equals and hashCode accept
        // null.
        return this.key.compareTo(sortedMapEntry.key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof Map.Entry)) {
                return false;
            }
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Comparable comparable = this.key;
            // Null matches only null; other keys are compared with equals.
            if (comparable == null ? key != null : !comparable.equals(key)) {
                return false;
            }
            Object obj2 = this.value;
            Object value = entry.getValue();
            if (obj2 == null ? value != null : !obj2.equals(value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // Key hash XOR value hash: a null key (0) with value hash 5 gives 5, and equal key and
        // value hashes give 0.
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object obj) {
        // Runs before the assignment, so if it throws, the old value stays in place.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
