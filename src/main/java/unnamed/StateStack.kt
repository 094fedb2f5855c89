/*
 * Holds one state value in a MutableStateFlow, which callers can observe through push or read
 * through current. mergeCandidate folds a new result into that value with a compare-and-set retry
 * loop, so concurrent callers never lose an update.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class StateStack {
    private val stack: MutableStateFlow<Any>

    constructor(size: Int) {
        stack = MutableStateFlow<Any>(IntArray(size))
    }

    constructor() {
        stack = MutableStateFlow<Any>(UninitializedState)
    }

    /**
     * A StateFlow never completes, so this suspends until the calling coroutine is cancelled.
     */
    suspend fun push(collector: FlowCollector<Any>) {
        stack.collect(collector)
    }

    fun current(): ResultWrapper = stack.value as ResultWrapper

    /**
     * If the current value is uninitialized or a failure, the candidate replaces it. A snapshot is
     * replaced only by a strictly newer version (current 3 and candidate 4 gives the candidate;
     * equal versions keep the current one). A FailureMarker is kept, and InvalidState raises an
     * error.
     */
    fun mergeCandidate(candidate: ResultWrapper) {
        while (true) {
            val state = stack
            val oldValue = state.value
            val current = oldValue as ResultWrapper

            val updated: ResultWrapper =
                if (current !is FailureResult && current != UninitializedState) {
                    if (current !is StateSnapshot) {
                        if (current is FailureMarker) {
                            current
                        } else if (current is InvalidState) {
                            val message = "This is a bug in DataStore. Please file a bug at: " + "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                            error(message)
                        } else {
                            throw NoWhenBranchMatchedException()
                        }
                    } else {
                        if (candidate.version > current.version) candidate else current
                    }
                } else {
                    candidate
                }

            // If another thread changed the value between the read and this set, the loop reads
            // again and recomputes.
            if (state.compareAndSet(oldValue, updated)) return
        }
    }
}
