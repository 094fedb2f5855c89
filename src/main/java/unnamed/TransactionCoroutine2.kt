/*
 * Runs a block either through useConnection when caseIndex is 0, or inside an explicit transaction
 * for any other index.
 */
package unnamed

internal class TransactionCoroutine2(
    private val database: AppDatabase,
    private val block: suspend () -> Any?,
    private val caseIndex: Int,
) {
    suspend operator fun invoke(): Any? {
        return if (caseIndex == 0) {
            database.useConnection(false) {
                block()
            }
        } else {
            database.beginTransaction()
            try {
                val result = block()
                // This runs only if block returns normally. A thrown exception skips it, and
                // endTransaction then ends the transaction without it being marked successful.
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
        }
    }
}
