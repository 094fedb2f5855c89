/*
 * Holds a lock object, a map of tagged closeables, an ordered set of closeables and a volatile
 * closed flag, plus a helper for closing one resource.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceTracker {

    public final LogTags lock = new LogTags(29);
    public final LinkedHashMap taggedCloseables = new LinkedHashMap();
    public final LinkedHashSet closeableSet = new LinkedHashSet();
    public volatile boolean closed;
    public static void closeQuietly(AutoCloseable closeable) {
        // A null closeable is ignored.
        if (closeable == null) {
            return;
        }
        try {
            MathUtils.close(closeable);
        } catch (Exception e) {
            // Any exception from closing is rethrown, wrapped in an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
