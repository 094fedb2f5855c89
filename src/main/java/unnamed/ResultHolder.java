/*
 * Mutable pair of a store and a listener, with no logic.
 */
package unnamed;

public final class ResultHolder {
    public SingletonSets store;
    public Session listener;
}
