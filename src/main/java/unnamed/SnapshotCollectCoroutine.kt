/*
 * Takes a repository snapshot and lets each pending cache entry act on it once. It then marks
 * collection as finished under a lock and returns the payload with its hash and the repository's
 * mutex count.
 */
package unnamed

import kotlin.jvm.internal.Ref.BooleanRef as BooleanFlag

internal class SnapshotCollectCoroutine(
    private val repository: Repository,
    private val cacheEntries: CacheEntries,
) {
    suspend operator fun invoke(): ChecksumResult {
        val lockState = EventHistory()
        val flag = BooleanFlag()
        val holder = JobHolder()
        val snapshot = repository.snapshot(true)
        holder.value = snapshot.payload
        val snapshotHolder = SnapshotHolder(lockState, flag, holder, repository)
        cacheEntries.list?.forEach { it.invoke(snapshotHolder) }
        // Clearing the list stops these entries from running again on a later call.
        cacheEntries.list = null
        // Mark the collection as finished while holding the lock.
        lockState.lock()
        try {
            flag.value = true
        } finally {
            lockState.unlock(null)
        }
        // The payload is read from holder only after the entries have run.
        val result = holder.value
        // A null payload hashes to 0.
        val hash = result?.hashCode() ?: 0
        val mutexCounter = repository.mutexCounter()
        val counter = mutexCounter.count
        return ChecksumResult(hash, counter, result)
    }
}
