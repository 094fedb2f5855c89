package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners may change during iteration; source is volatile for cross-thread reads.
 */
public final class ListenerRegistry {
    public volatile ActiveSource source;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
