package unnamed;

/**
 * Value of the recent-use cache (LruMap kind 0, CompatWrapper kind 12): when a key was last used,
 * in milliseconds.
 */
public final class CacheEntry {
    public final long value;

    public CacheEntry(long value) {
        // In milliseconds; the larger value of two entries marks the key used later.
        this.value = value;
    }
}
