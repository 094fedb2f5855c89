/*
 * Turns a session count into sharing commands: START while sessions exist, otherwise STOP after
 * five seconds.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand as SessionEvent

private suspend fun FlowCollector<SessionEvent>.collectStartStop(activeSessions: Int) {
    if (activeSessions > 0) {
        emit(SessionEvent.START)
    } else {
        delay(5000L)
        emit(SessionEvent.STOP)
        // The reset command only follows if this maximal delay ends.
        delay(Long.MAX_VALUE)
        emit(SessionEvent.STOP_AND_RESET_REPLAY_CACHE)
    }
}
