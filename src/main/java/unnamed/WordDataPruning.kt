/*
 * Deletes word-frequency and bigram rows older than one shared cutoff, then caps each table's row
 * count, logging any exception at high priority instead of throwing.
 */
package unnamed

internal class WordDataPruning(
    private val holder: DatabaseHolder,
) {
    suspend operator fun invoke() {
        try {
            val dao = holder.wordFrequencyDao
            // Cutoff is 30 days before now.
            val cutoffMs = System.currentTimeMillis() - 2_592_000_000L
            dao.pruneStaleEntries(cutoffMs)
            // The cap runs after the age prune, so it only counts rows that survived it.
            dao.enforceMaxRows(10_000)

            val bigramDao = holder.bigramDao
            bigramDao.pruneStaleEntries(cutoffMs)
            bigramDao.enforceMaxRows(50_000)
        } catch (e: Exception) {
            ErrorReporter.logError(
                "WordFrequencyRepository",
                ErrorPriority.HIGH,
                e,
                mapOf("operation" to "pruneIfNeeded"),
            )
        }
    }
}
