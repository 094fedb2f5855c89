package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The keyboard's shift and mode state as the input method service sees it (implemented by
 * KeyboardViewModel, which owns the state).
 */
interface KeyboardStateMachine {
    val currentState: StateFlow<KeyboardState>

    fun switchMode(mode: KeyboardMode)
}
