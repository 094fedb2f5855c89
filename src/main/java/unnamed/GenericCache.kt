package unnamed

/**
 * A named in-memory cache made by CacheFactory.create: keeps at most maxSize entries and drops the
 * least recently used one beyond that. All members are synchronized on the cache.
 */
class GenericCache<K : Any, V : Any>(
    val name: String,
    val maxSize: Int,
) {
    /**
     * Access order: get and put move an entry to the end, so the eldest entry is the least
     * recently used.
     */
    private val entries =
        object : LinkedHashMap<K, V>(16, 0.75f, true) {
            // Checked after each put: with maxSize 2, a third key drops the entry touched longest
            // ago.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
        }

    /**
     * Synchronized even for reads, since in access order get reorders the map.
     */
    @Synchronized
    fun get(key: K): V? = entries[key]

    /** The entry under key read as T; the caller knows what type the cache holds. */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getOrNull(key: K): T? = entries[key] as T?

    @Synchronized
    fun put(key: K, value: V) {
        entries[key] = value
    }

    @Synchronized
    fun remove(key: K): V? = entries.remove(key)

    @Synchronized
    fun clear() {
        entries.clear()
    }

    /** Drops the least recently used entries until at most maxEntries are left. */
    @Synchronized
    fun trimTo(maxEntries: Int) {
        val iterator = entries.entries.iterator()
        // Iteration starts at the least recently used entry.
        while (entries.size > maxEntries && iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
    }

    val size: Int
        @Synchronized get() = entries.size
}
