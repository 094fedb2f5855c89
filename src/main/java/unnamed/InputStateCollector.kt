package unnamed

import com.milaro.keyboard.UrikInputMethodService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * FlowCollector that cancels and waits for the child launched for the previous value
 * before launching a new child for the current value.
 */
private class LatestValueCollector<T, R>(
    private val scope: CoroutineScope,
    private val downstream: FlowCollector<R>,
    private val transform: suspend FlowCollector<R>.(T) -> Unit,
) : FlowCollector<T> {
    private var previousJob: Job? = null

    override suspend fun emit(value: T) {
        // Cancel and join both finish before the next launch, so two transforms never run at once
        // and a stale one cannot emit after a newer value.
        previousJob?.let { job ->
            job.cancel(CancellationException("Child of the scoped flow was cancelled"))
            job.join()
        }

        // Only the newest job is kept, so the next value cancels exactly this child.
        previousJob = scope.launch { downstream.transform(value) }
    }
}

private fun emitOnCtrlAltShiftChanged(
    service: UrikInputMethodService,
) = object : FlowCollector<KeyboardState> {
    // All three start false, so a first value with any flag set counts as a change.
    private var lastShiftState: Boolean = false
    private var lastCapsLockState = false
    private var lastAltState = false

    // sync runs on every value, even when no flag changed.
    override suspend fun emit(value: KeyboardState) {
        service.sync()

        val shiftPressed = value.isShiftPressed
        val capsLockPressed = value.isCapsLockOn
        val altPressed = value.isAutoShift

        val ctrlAltShiftChanged =
            lastShiftState != shiftPressed ||
                lastCapsLockState != capsLockPressed ||
                lastAltState != altPressed

        // The last states are stored before the buffer check, so a change seen while the buffer is
        // empty is not reported again later.
        lastShiftState = shiftPressed
        lastCapsLockState = capsLockPressed
        lastAltState = altPressed

        if (ctrlAltShiftChanged) {
            // With an empty input buffer there is nothing to re-case, so the suggestions are left
            // as they are.
            val shouldProcess = (
                service.inputState.inputBuffer.isNotEmpty()
            )
            if (shouldProcess) {
                // With caps lock latched and neither shift nor caps lock down, the state is
                // rewritten as shift on and alt off before transforming.
                val effectiveCapsLock = if (service.inputState.capsLockLocked && !shiftPressed && !capsLockPressed) {
                    KeyboardState.copy(value, null, true, false, false, false, null, 53)
                } else {
                    value
                }

                val transformedSuggestions =
                    CaseTransformer.transformTokens(service.caseTransformer,
                        service.inputState.inputBuffer,
                        effectiveCapsLock,
                        service.inputState.caseContext,
                    )
                service.inputState.suggestions = transformedSuggestions

                service.emojiKeyboardView?.showSuggestions(transformedSuggestions)
            }
        }
    }
}

/**
 * The keyboard-state collector that ServiceInitCoroutine case 2 builds: re-cases the suggestions when
 * shift, caps lock or alt change. The last states live in the collector built for each instance, so
 * the flags passed in are not needed.
 */
internal class InputStateCollector(
    service: UrikInputMethodService,
    shift: kotlin.jvm.internal.Ref.BooleanRef,
    capsLock: kotlin.jvm.internal.Ref.BooleanRef,
    alt: kotlin.jvm.internal.Ref.BooleanRef,
    kind: Int,
) : FlowCollector<KeyboardState> by emitOnCtrlAltShiftChanged(service)

/**
 * FlowCollector that only emits when specified key values have changed.
 *
 * @property keys The key names of interest from the map.
 * @property downstream The downstream FlowCollector to emit to if changes are detected.
 * @property indices The indices of the 'keys' parameter representative of the index within IntArray.
 */
private class IntArrayChangedKeyCollector(
    private val keys: Array<String>,
    val downstream: FlowCollector<Set<String>>,
    private val indices: IntArray,
) : FlowCollector<IntArray> {
    private var lastSnapshot: IntArray? = null

    /**
     * The incoming array is stored as is, so a caller that mutates it in place afterwards changes
     * what the next emit compares against.
     */
    override suspend fun emit(newArray: IntArray) {
        val previous = lastSnapshot

        // The first array has no earlier value to compare with, so every tracked key is reported.
        if (previous == null) {
            // First emission, emit all tracked keys as "changed"
            downstream.emit(keys.toSet())
        } else {
            // indices[i] gives the array position of keys[i], so both arrays need at least as many
            // entries as the largest index.
            val changedKeys =
                keys.filterIndexed { i, _ ->
                    previous[indices[i]] != newArray[indices[i]]
                }

            // An emit where no tracked value changed sends nothing downstream.
            if (changedKeys.isNotEmpty()) {
                downstream.emit(changedKeys.toSet())
            }
        }

        // Update snapshot
        lastSnapshot = newArray
    }
}
