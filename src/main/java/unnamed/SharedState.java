/*
 * One shared instance holding an entry queue and a revision counter.
 */
package unnamed;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();

    public final EntryQueue entries = new EntryQueue();
    public int revision;
}
