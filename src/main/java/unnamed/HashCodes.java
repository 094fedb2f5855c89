package unnamed;

/** Stands for R8 hash outlines of data-class hashCode: (hash of value + acc) * factor. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combineFloat(float value, int acc, int factor) {
        // Example: 0f hashes to 0, so acc 7 and factor 31 give 217. Overflow wraps.
        return (Float.hashCode(value) + acc) * factor;
    }

    public static int combineInt(int value, int acc, int factor) {
        return (Integer.hashCode(value) + acc) * factor;
    }
}
