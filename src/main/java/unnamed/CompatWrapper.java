/*
 * Holds one backing object whose type is chosen by an integer kind: an atomic boolean, integer or
 * reference, a concurrent map, an LruMap cache, or nothing. getValue and removeKey cast target to
 * LruMap, so they work only when it is one, as for kinds 12 and 13. Both methods lock on the
 * wrapper itself, so a lookup and a removal never overlap.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class CompatWrapper {
    public final int kind;
    public Object target;

    /**
     * This constructor always uses kind 8.
     */
    public CompatWrapper(boolean initialValue) {
        kind = 8;
        target = new AtomicBoolean(initialValue);
    }

    /**
     * Kinds 29 and 15 leave target null.
     */
    public CompatWrapper(int kindParam) {
        kind = kindParam;
        // Kinds with no case here also leave target null.
        switch (kindParam) {
            case 10:
                target = new AtomicReference(null);
                return;
            case 29:
                return;
            case 12:
                // Both caches pass this as their owner; kind 12 holds CacheEntry values and kind
                // 13 UsageRecord values, which getValue relies on.
                target = new LruMap(21, 0, this);
                return;
            case 13:
                target = new LruMap(16, 1, this);
                return;
            case 9:
                target = new AtomicInteger(0);
                return;
            case 15:
                return;
            case 22:
                target = new ConcurrentHashMap(16);
                return;
        }
    }

    /**
     * Stores both values unchanged; getValue later casts target by kind, so kind 12 needs an
     * LruMap of CacheEntry values and other kinds an LruMap of UsageRecord values.
     */
    public CompatWrapper(int kindValue, Object targetValue) {
        this.kind = kindValue;
        this.target = targetValue;
    }

    public long getValue(String key) {
        int kind = this.kind;
        long result;
        synchronized (this) {
            result = 0;
            switch (kind) {
                // Kind 12 stores CacheEntry values; all other kinds read UsageRecord values.
                case 12:
                    // A null key throws NullPointerException here before the map is read.
                    key.getClass(); // null pointer check
                    CacheEntry cacheEntry = (CacheEntry) ((LruMap) this.target).get(key);
                    // A missing key leaves result at 0, so an absent entry reads the same as a
                    // stored 0.
                    if (cacheEntry != null) {
                        result = cacheEntry.value;
                    }
                    return result;
                default:
                    key.getClass(); // null pointer check
                    UsageRecord valueEntry = (UsageRecord) ((LruMap) this.target).get(key);
                    if (valueEntry != null) {
                        result = valueEntry.value;
                    }
            }
        }
        return result;
    }

    public synchronized void removeKey(String key) {
        key.getClass(); // null pointer check
        ((LruMap) target).remove(key);
    }

}
