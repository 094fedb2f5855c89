package unnamed

/**
 * Runs [block] on a connection of [database], read-only as given by [readOnly].
 */
public suspend fun useConnectionContinuation(database: AppDatabase, block: Function1<Any?, Any?>, flag: Boolean, readOnly: Boolean): Any? {
    val connectionBlock: ConnectionBlock = ConnectionBlock(null, block, database, flag, readOnly, )
    // The read-only flag is passed to the database as well as to the block wrapper.
    return database.useConnection(readOnly, connectionBlock)
}
