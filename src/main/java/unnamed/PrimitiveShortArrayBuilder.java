/*
 * Growable short array where data is the store, size the filled prefix, and build copies out
 * exactly that prefix.
 */
package unnamed;

import java.util.Arrays;

public final class PrimitiveShortArrayBuilder extends GrowableArray {

    public short[] data;

    public int size;

    @Override // unnamed.GrowableArray
    public final Object build() {
        return Arrays.copyOf(this.data, this.size);
    }

    @Override // unnamed.GrowableArray
    public final void ensureCapacity(int requiredCapacity) {
        short[] sArr = this.data;
        if (sArr.length < requiredCapacity) {
            // New length is the larger of the request and double the old length; length 8 with
            // request 10 gives 16, request 20 gives 20.
            int doubled = sArr.length * 2;
            this.data = Arrays.copyOf(sArr, requiredCapacity < doubled ? doubled : requiredCapacity);
        }
    }

    @Override // unnamed.GrowableArray
    public final int getSize() {
        return this.size;
    }
}
