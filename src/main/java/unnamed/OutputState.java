package unnamed;

import java.util.List;

/**
 * What the keyboard shows after a mode change (KeyboardStateUpdater kind 7): the mode, its layout
 * once loaded (null while loading or after a failure), and the rows to show meanwhile.
 */
public final class OutputState {
    public final KeyboardMode mode;
    public final KeyboardLayout layout;
    public final List<List<KeyboardKey>> defaultRows;

    public OutputState(KeyboardMode mode, KeyboardLayout layout, List<List<KeyboardKey>> defaultRows) {
        this.mode = mode;
        this.layout = layout;
        this.defaultRows = defaultRows;
    }
}
