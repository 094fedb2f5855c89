/*
 * An access-ordered LinkedHashMap that caps its size and accepts only String keys. Reads move an
 * entry to the most-recently-used end, and after each insertion removeEldestEntry drops the least
 * recently accessed entry once the size passes the limit for cacheKind. The lookup and removal
 * overrides check types first, returning null, false or the given default for a non-String key or
 * a value of the wrong type.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map holding CacheEntry values (kind 0) or UsageRecord values.
public final class LruMap extends LinkedHashMap {
    /**
     * Zero selects the CacheEntry variant with a limit of 20; any other value selects UsageRecord
     * with a limit of 15.
     */
    public final int cacheKind;

    @Override
    public final Object remove(Object key) {
        switch (this.cacheKind) {
            case 0:
                if(key instanceof String) {
                    return (CacheEntry)super.remove(((String)key));
                }

                return null;
            default:
                if(key instanceof String) {
                    return (UsageRecord)super.remove(((String)key));
                }

                return null;
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        switch (this.cacheKind) {
            case 0:
                // Checked after each put: with kind 0, inserting the 21st entry makes the size 21,
                // so the least recently accessed entry is evicted and the size returns to 20.
                return super.size() > 20;
            default:
                return super.size() > 15;
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        if(this.cacheKind == 0 ? key instanceof String : key instanceof String) {
            return super.containsKey(((String)key));
        }

        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        if(this.cacheKind == 0) {
            if(value instanceof CacheEntry) {
                return super.containsValue(((CacheEntry)value));
            }

            return false;
        }

        if(value instanceof UsageRecord) {
            return super.containsValue(((UsageRecord)value));
        }

        return false;
    }

    @Override
    public final Object get(Object key) {
        if(this.cacheKind == 0) {
            if(key instanceof String) {
                return (CacheEntry) super.get (((String)key));
            }

            return null;
        }

        if(key instanceof String) {
            return (UsageRecord) super.get (((String)key));
        }

        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if(this.cacheKind == 0) {
            if(key instanceof String) {
                // When the key is a String, the default is cast to CacheEntry, so for kind 0 it
                // must be null or a CacheEntry.
                return (CacheEntry)super.getOrDefault(((String)key), ((CacheEntry)defaultValue));
            }

            return defaultValue;
        }

        if(key instanceof String) {
            return (UsageRecord) super.getOrDefault (((String)key), ((UsageRecord)defaultValue));
        }

        return defaultValue;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if(this.cacheKind == 0) {
            if((key instanceof String) && value instanceof CacheEntry) {
                return super.remove(((String)key), ((CacheEntry)value));
            }

            return false;
        }

        if((key instanceof String) && value instanceof UsageRecord) {
            return super.remove(((String)key), ((UsageRecord)value));
        }

        return false;
    }

    public LruMap(int initialCapacity, int cacheKind, Object unused) {
        // Passing true for accessOrder makes get and put reorder entries, which gives
        // least-recently-used eviction instead of insertion order; the third argument is not read.
        super(initialCapacity, 0.75f, true);
        this.cacheKind = cacheKind;
    }
}
