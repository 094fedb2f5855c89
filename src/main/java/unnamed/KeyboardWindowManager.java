package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/** The window/posture source the input method service is given (implemented by WindowLayoutRepository). */
public interface KeyboardWindowManager {
    /** The current window state (size class, posture, screen size). */
    StateFlow<WindowState> getWindowState();
}
