/*
 * Holds a context in a volatile field and a copy-on-write set of listeners that can be iterated
 * while others change it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public volatile Context source;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
