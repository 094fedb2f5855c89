/*
 * An immutable pair of strings where null becomes "", so StringPair(null, "x") equals
 * StringPair("", "x").
 */
package unnamed;

public final class StringPair {
    public final String left;
    public final String right;

    public StringPair(String first, String second) {
        left = (first == null) ? "" : first;
        right = (second == null) ? "" : second;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof StringPair)) {
            return false;
        }

        StringPair otherPair = (StringPair) other;
        return left.equals(otherPair.left) && right.equals(otherPair.right);
    }

    @Override
    public final int hashCode() {
        // XOR is symmetric, so ("a", "b") and ("b", "a") share a hash without being equal. A pair
        // of equal halves, such as ("a", "a"), hashes to 0.
        return left.hashCode() ^ right.hashCode();
    }
}
