package unnamed;

/** Keys near one key, nearest first, with their centre distances (at most 6, within 120 px). */
public final class AdjacentKeys {
    public final char[] neighbors;
    public final float[] distances;

    /**
     * The arrays are kept as given, and index i of each describes the same key.
     */
    public AdjacentKeys(char[] neighbors, float[] distances) {
        this.neighbors = neighbors;
        this.distances = distances;
    }
}
