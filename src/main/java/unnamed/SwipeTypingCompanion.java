package unnamed;

/** Companion of SwipeDetector (its static Companion field); it holds nothing that callers read. */
public final class SwipeTypingCompanion {
}
