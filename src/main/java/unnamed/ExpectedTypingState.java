/*
 * Immutable value holding a composing range and a cursor position, compared field by field.
 */
package unnamed;

public final class ExpectedTypingState {

    public final int composingStart;

    public final int composingEnd;

    public final int cursorPosition;

    public ExpectedTypingState(final int composingStart, final int composingEnd, final int cursorPosition) {
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
        this.cursorPosition = cursorPosition;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Subclasses cannot exist because the class is final, so instanceof is enough for equality
        // to be symmetric.
        if (!(o instanceof ExpectedTypingState)) {
            return false;
        }
        final ExpectedTypingState expectedTypingState = (ExpectedTypingState)o;
        return this.composingStart == expectedTypingState.composingStart && this.composingEnd == expectedTypingState.composingEnd && this.cursorPosition == expectedTypingState.cursorPosition;
    }

    @Override
    public final int hashCode() {
        // Scales composingStart's hash by 31, hands it to MathUtils.mixHash with composingEnd,
        // then adds cursorPosition's hash. All three fields feed the hash, matching equals.
        return MathUtils.mixHash(this.composingEnd, Integer.hashCode(this.composingStart) * 31, 31) + Integer.hashCode(this.cursorPosition);
    }

    @Override
    public final String toString() {
        return "ExpectedTypingOus(composingStart=" + this.composingStart + ", composingEnd=" + this.composingEnd + ", cursorPosition=" + this.cursorPosition + ")";
    }
}
