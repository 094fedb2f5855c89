package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex

class MutexCounter(name: String) {
    private val mutex = Mutex()
    private val counter = CompatWrapper(9)

    suspend fun count(): Int = (counter.target as AtomicInteger).get()

    suspend fun <T> withMutex(block: suspend () -> T): T {
        // Locked before try so a failed lock never reaches the unlock in finally.
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

    /** Runs [block] with whether the mutex could be taken without waiting; releases it only if taken. */
    suspend fun <T> withMutexIf(
        block: suspend (Boolean) -> T,
    ): T {
        // tryLock never suspends; when it fails the block still runs, told by false that it holds
        // no lock.
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            // Unlocking a mutex this call did not take would throw or release another holder's
            // lock.
            if (locked) {
                mutex.unlock()
            }
        }
    }
}
