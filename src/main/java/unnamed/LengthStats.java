package unnamed;

import java.util.List;

/**
 * Corner statistics of a swipe path: the corners found, the number of confirmed ones, the least
 * letter count they imply and the number of samples.
 */
public final class LengthStats {
    public final List<Corner> corners;
    public final int cornerCount;
    public final int estimatedLetterCount;
    public final int pathSize;

    /**
     * corners is stored as given, unchecked and not copied, so later changes to that list show
     * through.
     */
    public LengthStats(List corners, int cornerCount, int estimatedLetterCount, int pathSize) {
        this.corners = corners;
        this.cornerCount = cornerCount;
        this.estimatedLetterCount = estimatedLetterCount;
        this.pathSize = pathSize;
    }
}
