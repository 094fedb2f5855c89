package unnamed

private suspend fun TransactionScope.runWalMaintenance(
    database: AppDatabase,
    force: Boolean,
    tables: Array<out String>,
) {
    if (!inTransaction()) {
        database.invalidationTracker.refresh()
    }
    // The immediate mode takes the write lock up front, so clearing cannot start and then fail to
    // upgrade a read lock.
    withTransaction(TransactionMode.IMMEDIATE) {
        clearTables(force, tables)
    }
    // Checkpoint and compact only when no outer transaction is still open.
    if (inTransaction()) return
    SqlExecutor.execute(this, "PRAGMA wal_checkpoint(FULL)")
    SqlExecutor.execute(this, "VACUUM")
    database.invalidationTracker.notifyObservers()
}
