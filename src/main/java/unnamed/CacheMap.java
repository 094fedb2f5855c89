package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Synchronized per-language cache made by CacheFactory.createCache(name, maxSize): learned-word
 * sets of LearnedWordManager, loaded dictionaries of DictionaryLoader. It keeps at most maxSize
 * entries and drops the least recently used one beyond that. Callers that iterate entries hold
 * the cache's lock.
 */
public final class CacheMap<K, V> {
    public final String name;
    public final int maxSize;
    public final LinkedHashMap<K, V> entries;

    public CacheMap(String name, int maxSize) {
        this.name = name;
        this.maxSize = maxSize;
        // Access order (third argument true) makes get count as a use, so eviction drops the entry
        // least recently read or written.
        this.entries = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each put: with maxSize 2 a third key evicts the eldest, and
                // maxSize 0 or less keeps nothing.
                return size() > CacheMap.this.maxSize;
            }
        };
    }

    /**
     * Synchronized even for reads, since a get on an access-ordered map reorders it.
     */
    public synchronized V get(K key) {
        return entries.get(key);
    }

    public synchronized V put(K key, V value) {
        return entries.put(key, value);
    }

    public synchronized V remove(K key) {
        return entries.remove(key);
    }

    public synchronized void clear() {
        entries.clear();
    }

    public synchronized int size() {
        return entries.size();
    }
}
