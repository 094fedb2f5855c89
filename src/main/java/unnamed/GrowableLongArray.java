/*
 * Stores longs in values, with count of them in use; toArray returns a copy trimmed to count.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableLongArray extends GrowableArray {
    public long[] values;
    public int count;
    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.count);
    }
    @Override
    public final void ensureCapacity(int size) {
        long[] array = this.values;
        if (array.length < size) {
            // Grows to the larger of double length and size: length 4 needing 5 gives 8, needing
            // 10 gives 10.
            int newCapacity = array.length * 2;
            if (size >= newCapacity) {
                newCapacity = size;
            }
            this.values = Arrays.copyOf(array, newCapacity);
        }
    }
    @Override
    public final int size() {
        return this.count;
    }
}
