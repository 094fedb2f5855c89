/*
 * Immutable pair of two ints compared by value, so equal pairs behave as one key in hash-based
 * collections.
 */
package unnamed;

public final class AppSelectionExtended {

    public final int anchorPosition;

    public final int selectionEnd;

    public AppSelectionExtended(int i, int i2) {
        this.anchorPosition = i;
        this.selectionEnd = i2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSelectionExtended)) {
            return false;
        }
        AppSelectionExtended appSelectionExtended = (AppSelectionExtended) obj;
        return this.anchorPosition == appSelectionExtended.anchorPosition && this.selectionEnd == appSelectionExtended.selectionEnd;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so this is 31 * anchorPosition +
        // selectionEnd; for example (2, 5) hashes to 67.
        return Integer.hashCode(this.selectionEnd) + (Integer.hashCode(this.anchorPosition) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AppSelectionExtended(anchorPosition=" + this.anchorPosition + ", selectionEnd=" + this.selectionEnd + ")";
    }
}
