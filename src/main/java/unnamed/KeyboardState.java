/*
 * Immutable snapshot of the keyboard: input mode, shift, caps lock, auto-shift and loading flags,
 * and an optional error message. Value equality covers all six fields, and copy builds a changed
 * snapshot from an old one, keeping any field whose mask bit is set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardState {
    public final KeyboardMode currentMode;
    public final boolean isShiftPressed;
    public final boolean isCapsLockOn;
    public final boolean isAutoShift;
    public final boolean isLoading;
    public final String error;

    public KeyboardState(KeyboardMode currentMode, boolean isShiftPressed, boolean isCapsLockOn, boolean isAutoShift, boolean isLoading, String error) {
        this.currentMode = currentMode;
        this.isShiftPressed = isShiftPressed;
        this.isCapsLockOn = isCapsLockOn;
        this.isAutoShift = isAutoShift;
        this.isLoading = isLoading;
        this.error = error;
    }

    /**
     * Starting state is LETTERS mode, every flag false and no error.
     */
    public KeyboardState() {
        this(KeyboardMode.LETTERS, false, false, false, false, null);
    }

    /**
     * Each set mask bit keeps the field from keyboardState and ignores the matching argument: 1
     * for mode, 2 for shift, 4 for caps lock, 8 for auto-shift, 16 for loading and 32 for error.
     * For example, mask 62 keeps everything but the mode, so only currentMode comes from the
     * arguments; mask 0 takes every field from the arguments.
     */
    public static KeyboardState copy(KeyboardState keyboardState, KeyboardMode currentMode, boolean shiftPressed, boolean capsLockOn, boolean autoShift, boolean loading, String error, int mask) {
        KeyboardMode newMode = (mask & 1) != 0 ? keyboardState.currentMode : currentMode;
        boolean newShiftPressed = (mask & 2) != 0 ? keyboardState.isShiftPressed : shiftPressed;
        boolean newCapsLockOn = (mask & 4) != 0 ? keyboardState.isCapsLockOn : capsLockOn;
        boolean newAutoShift = (mask & 8) != 0 ? keyboardState.isAutoShift : autoShift;
        boolean newLoading = (mask & 16) != 0 ? keyboardState.isLoading : loading;
        String newError = (mask & 32) != 0 ? keyboardState.error : error;
        return new KeyboardState(newMode, newShiftPressed, newCapsLockOn, newAutoShift, newLoading, newError);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardState)) {
            return false;
        }
        KeyboardState keyboardState = (KeyboardState) obj;
        // error may be null on either side; Intrinsics.areEqual treats two nulls as equal.
        return this.currentMode == keyboardState.currentMode && this.isShiftPressed == keyboardState.isShiftPressed && this.isCapsLockOn == keyboardState.isCapsLockOn && this.isAutoShift == keyboardState.isAutoShift && this.isLoading == keyboardState.isLoading && Intrinsics.areEqual(this.error, keyboardState.error);
    }

    public final int hashCode() {
        // Starts from the mode's hash times 31 and folds in the four flags in field order through
        // MathUtils.mixBoolean; a null error adds 0.
        int hash = MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(MathUtils.mixBoolean(this.currentMode.hashCode() * 31, 31, this.isShiftPressed), 31, this.isCapsLockOn), 31, this.isAutoShift), 31, this.isLoading);
        return hash + (this.error == null ? 0 : this.error.hashCode());
    }

    public final String toString() {
        return "KeyboardState(currentMode=" + this.currentMode + ", isShiftPressed=" + this.isShiftPressed + ", isCapsLockOn=" + this.isCapsLockOn + ", isAutoShift=" + this.isAutoShift + ", isLoading=" + this.isLoading + ", error=" + this.error + ")";
    }
}
