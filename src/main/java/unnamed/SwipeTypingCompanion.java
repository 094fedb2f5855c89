package unnamed;

/** Companion of SwipeDetector: the swipe constants its callers share. */
public final class SwipeTypingCompanion {
    /** A tap must end within this many ms of the down to count as a key press. */
    public static final long TAP_TIMEOUT_MS = 350L;
    /** Default travel in px before a drag may become a swipe. */
    public static final float DEFAULT_THRESHOLD = 50.0F;
}
