package unnamed;

/** Companion object of TypingBehaviorViewModel; it holds no members. */
public final class TypingBehaviorCompanion {
}
