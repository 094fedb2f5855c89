package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Watches the device's free memory (BackgroundJob kind 1 polls it every 30 s) and, when it runs
 * low, asks the app's caches to shrink as if the system had sent a trim request. The thresholds
 * follow the system's own low-memory threshold: below twice it is low, below it critical.
 */
public final class MemoryMonitor {
    private static final long MIB = 1048576L;

    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    public final CacheFactory caches;
    public final long criticalMb;
    public final long lowMb;

    public MemoryMonitor(Context context, CacheFactory caches) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.caches = caches;
        activityManager.getMemoryInfo(memoryInfo);
        long threshold = memoryInfo.threshold / MIB;
        this.criticalMb = threshold;
        this.lowMb = threshold * 2;
    }

    /** Passes the trim level to the caches (CacheFactory halves or clears them by level). */
    public void onTrimMemory(int level) {
        caches.onTrimMemory(level);
    }
}
