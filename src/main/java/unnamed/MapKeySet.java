/*
 * Live `Set` view of an `IndexedMap`'s keys: every lookup, removal and iteration goes straight to
 * the backing map, so changes show through in both directions. Adding is unsupported because a key
 * cannot be added without a value. Equality means same size and containing all keys, and the hash
 * is the sum of the key hashes, as the `Set` contract requires.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final IndexedMap map;

    public MapKeySet(IndexedMap map) {
        this.map = map;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(@Nullable Object object) {
        return this.map.containsKey(object);
    }

    @Override
    public boolean containsAll(@NonNull Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        IndexedMap map = this.map;
        // `NullPointerException` or `ClassCastException` from the containment check counts as not
        // equal rather than propagating.
        if (this != object) {
            if (object instanceof Set) {
                Set set = (Set) object;
                try {
                    if (map.size == set.size() && map.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {}
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        IndexedMap map = this.map;
        int hashCode = 0;
        // Sums key hashes from the last index down, with null keys adding 0; for example, keys "a"
        // and null give "a".hashCode().
        int size = map.size - 1;
        while(size >= 0) {
            Object key = map.keyAt(size);
            hashCode = (key == null ? 0 : key.hashCode()) + hashCode;
            --size;
        }

        return hashCode;
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    @NonNull
    public Iterator iterator() {
        return new IndexedMapIterator(this.map, 0);
    }

    @Override
    public boolean remove(@Nullable Object object) {
        IndexedMap map = this.map;
        // A negative index means the key is absent, so nothing is removed and false is returned.
        int i = map.indexOfKey(object);
        if(i < 0) {
            return false;
        }

        map.removeAt(i);
        return true;
    }

    @Override
    public boolean removeAll(@NonNull Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public boolean retainAll(@NonNull Collection collection) {
        IndexedMap map = this.map;
        // Walks from the end so removing at i leaves the lower indices still to be checked in
        // place. The result compares the size before and after.
        int size = map.size;
        int i = size - 1;
        while(i >= 0) {
            if(!collection.contains(map.keyAt(i))) {
                map.removeAt(i);
            }

            --i;
        }

        return size != map.size;
    }

    @Override
    public int size() {
        return this.map.size;
    }

    @Override
    @NonNull
    public Object[] toArray() {
        IndexedMap map = this.map;
        Object[] array = new Object[map.size];
        for(int i = 0; i < array.length; ++i) {
            array[i] = map.keyAt(i);
        }

        return array;
    }

    @Override
    @NonNull
    public Object[] toArray(@NonNull Object[] array) {
        IndexedMap map = this.map;
        int length = array.length;
        int size = map.size;
        // A too-small array is replaced by a new one of the same component type sized to the map;
        // otherwise the keys are written into the given array.
        Object[] array1 = length < size ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size) : ((Object[])array);
        for(int i = 0; i < size; ++i) {
            array1[i] = map.keyAt(i);
        }

        // When the array is longer, the slot just after the last key is set to null; for example,
        // length 5 with 3 keys nulls index 3.
        if(array1.length > size) {
            array1[size] = null;
        }

        return array1;
    }

    /**
     * Both add methods throw `UnsupportedOperationException`, since a key cannot enter the map
     * without a value.
     */
    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NonNull Collection collection) {
        throw new UnsupportedOperationException();
    }
}
