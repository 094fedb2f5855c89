package unnamed;

public interface DatabaseProvider {
    /**
     * Context that database work runs in.
     */
    CoroutineContext getDatabase();
}
