/*
 * Builds four shared `ObserverHolder` constants once at class load, each pairing a provider object
 * with a code chosen by `RuntimeFlags.enabled`. Enter and exit get 12 when enabled and 14
 * otherwise, and show and hide get 13 or 15.
 */
package unnamed;

public abstract class MotionSpecs {
    public static final ObserverHolder ENTER_SPEC;
    public static final ObserverHolder EXIT_SPEC;
    public static final ObserverHolder SHOW_SPEC;
    public static final ObserverHolder HIDE_SPEC;

    static {
        ValueProvider provider = new ValueProvider(29);
        // Read once during class initialization, so a later change to the flag does not rebuild
        // these constants.
        boolean enabled = RuntimeFlags.enabled;
        ENTER_SPEC = enabled ? new ObserverHolder(provider, 12) : new ObserverHolder(provider, 14);
        WordQuery query = new WordQuery(0);
        EXIT_SPEC = enabled ? new ObserverHolder(query, 12) : new ObserverHolder(query, 14);
        IndexedCallback showCallback = new IndexedCallback(7);
        SHOW_SPEC = enabled ? new ObserverHolder(showCallback, 13) : new ObserverHolder(showCallback, 15);
        IndexedCallback hideCallback = new IndexedCallback(8);
        HIDE_SPEC = enabled ? new ObserverHolder(hideCallback, 13) : new ObserverHolder(hideCallback, 15);
    }
}
