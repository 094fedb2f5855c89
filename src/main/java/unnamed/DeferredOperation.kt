package unnamed

/** A piece of clearing work that UserDataClearer runs when asked (runOperation). */
fun interface DeferredOperation {
    /**
     * May suspend; any value, null included, may come back.
     */
    suspend fun execute(): Any?
}
