package unnamed;

/** Movement state of a stretch of a swipe path (KeyboardModel.segmentAt). */
public enum SegmentState {
    /** Slow movement: the finger lingers, likely on a key. */
    SLOW,
    /** The path turns by more than about 30 degrees. */
    TURNING,
    /** Straight, steady movement between keys. */
    STRAIGHT
}
