package unnamed;

/** Hit size of a swipe key: the number of close neighbours and the key height used for matching. */
public final class KeySize {
    public final int neighbors;
    public final float height;

    public KeySize(int neighbors, float height) {
        this.neighbors = neighbors;
        this.height = height;
    }
}
