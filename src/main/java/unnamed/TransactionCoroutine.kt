package unnamed

/**
 * Runs [block] on a database connection. When [inTransaction] is set, the block runs inside an
 * immediate transaction, with the change tracker synced before and refreshed after.
 */
fun transactionBlock(
    inTransaction: Boolean,
    database: TrackedDatabase,
    block: (Any?) -> Any?,
): suspend (ConnectionTransactor) -> Any? = { transactor ->
    if (!inTransaction) {
        block((transactor as PooledConnection).rawConnection())
    } else {
        val mode = TransactionMode.IMMEDIATE
        // Only the outermost transaction syncs and refreshes the tracker; nested calls leave it to
        // the enclosing one.
        if (!transactor.inTransaction()) {
            database.invalidationTracker.sync()
        }
        val result = transactor.withTransaction(mode, TransactionBlock(null, block, 2))
        // Checked after the transaction ends so the refresh sees committed changes and is skipped
        // while an outer transaction is still open.
        if (!transactor.inTransaction()) {
            val invalidationTracker = database.invalidationTracker
            invalidationTracker.core.refreshAsync(invalidationTracker.beforeRefresh, invalidationTracker.afterRefresh)
        }
        result
    }
}
