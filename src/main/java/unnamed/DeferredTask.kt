package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/**
 * Work to run shortly after it is scheduled: BackgroundJob kind 0 waits 100 ms, then calls [run]
 * with its own continuation. The action is skipped when the coroutine was cancelled meanwhile.
 */
class DeferredTask(private val action: Runnable) {
    fun run(caller: Continuation<*>) {
        val job = caller.context[Job]
        // With no Job in the context nothing can cancel it, so the action runs.
        if (job == null || job.isActive) {
            action.run()
        }
    }
}
