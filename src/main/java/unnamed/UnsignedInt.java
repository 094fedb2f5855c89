/*
 * Wraps an int read as unsigned. compareTo flips the sign bit so signed comparison gives unsigned
 * order: -1 becomes 0x7FFFFFFF and ranks above 1. toString masks the value to a long, printing -1
 * as 4294967295.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        int other = ((UnsignedInt) obj).value;
        return Integer.compare(this.value ^ 0x80000000, other ^ 0x80000000);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UnsignedInt) {
            int other = ((UnsignedInt) obj).value;
            if (this.value == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 0xffffffffL);
    }
}
