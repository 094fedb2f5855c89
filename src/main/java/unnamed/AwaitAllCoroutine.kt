/*
 * Runs as a resumable state machine. On the first run it launches one PredictionCoroutine per
 * flow, all writing into one shared channel and sharing one AtomicInteger counter, then loops
 * receiving indexed updates from that channel. Each update lands in that flow's slot of one values
 * array. A byte array records the round in which each slot last changed, so a round closes when
 * the buffer runs dry or when a flow reports twice. Before every suspension the locals are copied
 * into the fields, and phase picks where invokeSuspend resumes.
 */
package unnamed

import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Collects every flow concurrently and, once each one has produced a value, hands the latest
 * values to the combiner after every round of received updates.
 */
class AwaitAllCoroutine(
    completion: Continuation<Any?>?,
    val channelFlow: FlowCollector,
    val combiner: SuspendFunction3,
    val tasks: Array<Flow>,
) : SuspendLambda(2, completion),
    Function2 {
    /** Holds the launching scope until the first run, then the latest value of every flow. */
    var results: Any? = null
    /**
     * For each flow, the round number, stored as a byte, in which it last delivered. It starts all
     * zeros, so no flow matches the first round, which is 1.
     */
    var done: ByteArray? = null
    /**
     * Receiving end of the channel that every launched collector writes into.
     */
    var channel: ChannelReader? = null
    /**
     * Number of flows that have not yet delivered a first value; the combiner runs only once this
     * reaches zero.
     */
    var remaining = 0
    /**
     * Current round number, kept within signed byte range so it compares equal to the entries of
     * done.
     */
    var round = 0
    /**
     * Resume point: 0 before the first run, 1 while waiting on the channel, 2 while waiting on the
     * combiner.
     */
    var phase = 0

    /**
     * Creates a fresh instance carrying the scope and starts it from phase 0, so each invocation
     * has its own state.
     */
    override fun invoke(
        coroutineScope: Any?,
        continuation: Any?,
    ): Any? =
        (create(continuation as Continuation<*>, coroutineScope as CoroutineScope) as AwaitAllCoroutine)
            .invokeSuspend(Unit)

    override fun create(
        continuation: Continuation<*>,
        obj: Any?,
    ): Continuation<Unit> =
        AwaitAllCoroutine(continuation as Continuation<Any?>, channelFlow, combiner, tasks).apply {
            // The scope is parked in results until phase 0 reads it and replaces it with the
            // values array.
            results = obj
        }

    override fun invokeSuspend(obj: Any?): Any? {
        // Marks a slot whose flow has not delivered yet, so a first value can be told apart from a
        // real null value.
        val uninitialized = CoroutineSupport.UNINITIALIZED
        var values: Array<Any?>
        var reader: ChannelReader
        var okByIndex: ByteArray
        var taskCount: Int
        var currentRound: Int
        var received: Any?
        if (phase == 1) {
            currentRound = round
            taskCount = remaining
            okByIndex = done as ByteArray
            reader = channel as ChannelReader
            values = results as Array<Any?>
            CoroutineSupport.throwOnFailure(obj)
            received = (obj as ReceiveResult).value
        } else {
            val previousRound: Int
            when (phase) {
                0 -> {
                    CoroutineSupport.throwOnFailure(obj)
                    val scope = results as CoroutineScope
                    val flows = tasks
                    taskCount = flows.size
                    // With no flows there is nothing to combine, so the body ends before any
                    // channel is created.
                    if (taskCount == 0) return Unit
                    values = arrayOfNulls(taskCount)
                    Arrays.fill(values, 0, taskCount, uninitialized)
                    val buffer = CoroutineUtils.newChannel(taskCount, 6, null)
                    val pending = AtomicInteger(taskCount)

                    for (index in 0 until taskCount) {
                        CoroutineBuilders.launch(
                            scope,
                            null,
                            PredictionCoroutine(
                                flows,
                                index,
                                pending,
                                buffer,
                                null,
                            ),
                            3,
                        )
                    }
                    okByIndex = ByteArray(taskCount)
                    reader = buffer
                    previousRound = 0
                }
                2, 3 -> {
                    previousRound = round
                    taskCount = remaining
                    okByIndex = done as ByteArray
                    reader = channel as ChannelReader
                    values = results as Array<Any?>
                    CoroutineSupport.throwOnFailure(obj)
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // The round advances by one and wraps within a byte, so 127 becomes -128, the same
            // value done stores.
            currentRound = (previousRound + 1).toByte().toInt()
            results = values
            channel = reader
            done = okByIndex
            remaining = taskCount
            round = currentRound
            phase = 1
            // Waits for the next update; if the call suspends, the body resumes in phase 1.
            received = reader.receiveResult(this)
            if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        while (true) {
            // A failed receive is treated as end of input: the loop breaks and the body returns
            // Unit.
            if (received is FailedResult) {
                received = null
            }
            var item = received as IndexedItem? ?: break
            // Drain the updates already buffered, stopping at a second update for the same flow.
            while (true) {
                val index = item.index
                val previous = values[index]
                values[index] = item.value
                // Only a flow's first value counts toward remaining; later values just overwrite
                // its slot.
                if (previous === uninitialized) {
                    taskCount--
                }
                // A second update from the same flow in one round still replaces the slot, but it
                // closes the round. Example: in round 3, items for flows 0, 1, 0 store both values
                // of flow 0 and stop after the third.
                if (okByIndex[index].toInt() == currentRound) break
                okByIndex[index] = currentRound.toByte()
                // Takes an already buffered item without suspending; a failed poll means the
                // buffer is empty and the round ends.
                var next = reader.pollResult()
                if (next is FailedResult) {
                    next = null
                }
                item = next as IndexedItem? ?: break
            }
            // Until every flow has delivered at least once, rounds only fill slots.
            if (taskCount == 0) {
                results = values
                channel = reader
                done = okByIndex
                remaining = taskCount
                round = currentRound
                phase = 2
                // The combiner gets the same values array that later rounds keep updating; if it
                // suspends, the body resumes in phase 2.
                if (combiner.invoke(channelFlow, values, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // Every round gets a new number, whether or not the combiner ran, so done entries from
            // earlier rounds stop matching.
            currentRound = (currentRound + 1).toByte().toInt()
            results = values
            channel = reader
            done = okByIndex
            remaining = taskCount
            round = currentRound
            phase = 1
            received = reader.receiveResult(this)
            if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
