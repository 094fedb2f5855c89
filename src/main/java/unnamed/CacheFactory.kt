package unnamed

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes the app's named in-memory caches (one per name) and keeps them within memory: when the
 * system asks the app to trim memory, caches are halved (background) or cleared (critical or
 * moderate and above), and every registered callback hears the trim level.
 */
class CacheFactory(
    context: Context,
) : ComponentCallbacks2 {
    /** Caches made by create, by name. */
    val caches = ConcurrentHashMap<String, GenericCache<*, *>>()

    /** Per-language caches made by createCache, by name. */
    val cacheMaps = ConcurrentHashMap<String, CacheMap<*, *>>()

    /** Told the level of every memory trim (ComponentCallbacks2 levels, e.g. 5, 15, 60, 80). */
    val callbacks: MutableList<IntCallback> = CopyOnWriteArrayList()

    /**
     * Registered on the application context, so trims are heard for the whole process, not one
     * activity.
     */
    init {
        (context.applicationContext ?: context).registerComponentCallbacks(this)
    }

    /** The cache of this name, made with maxSize on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> create(
        name: String,
        maxSize: Int,
    ): GenericCache<String, T> = caches.getOrPut(name) { GenericCache<String, T>(name, maxSize) } as GenericCache<String, T>

    /** The per-language cache of this name, made with maxSize on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <K, V> createCache(
        name: String,
        maxSize: Int,
    ): CacheMap<K, V> = cacheMaps.getOrPut(name) { CacheMap<K, V>(name, maxSize) } as CacheMap<K, V>

    override fun onTrimMemory(level: Int) {
        // Order matters: the clear branch comes first, since MODERATE (60) and above would also
        // pass the BACKGROUND (40) test.
        when {
            level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE ||
                level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> clearAll()
            // Only caches made by create are halved, e.g. maxSize 100 trims to 50 and maxSize 1 to
            // 0. Levels 5 and 20 match neither branch and trim nothing.
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ||
                level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ->
                caches.values.forEach { it.trimTo(it.maxSize / 2) }
        }
        // Callbacks hear every level, even one that trimmed nothing.
        callbacks.forEach { it.onChanged(level) }
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        // Treated as TRIM_MEMORY_COMPLETE (80): everything is cleared and the callbacks hear 80.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    private fun clearAll() {
        caches.values.forEach { it.clear() }
        cacheMaps.values.forEach { it.clear() }
    }
}
