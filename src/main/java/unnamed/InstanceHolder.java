/*
 * A lazily created process-wide singleton that owns a CacheStore, plus a static EmptyCache shared
 * by every caller.
 */
package unnamed;

public final class InstanceHolder extends HolderBase {
  public static volatile InstanceHolder instance;
  public static final EmptyCache emptyCache = new EmptyCache(0);
  public final CacheStore cache = new CacheStore();

  public static InstanceHolder getInstance() {
    if (instance != null) {
      return instance;
    }
    // Double-checked locking; because instance is volatile, other threads see only a fully
    // constructed object.
    synchronized (InstanceHolder.class) {
      if (instance == null) {
        instance = new InstanceHolder();
      }
    }
    return instance;
  }
}
