/*
 * Growable byte buffer: ensureCapacity enlarges the backing array, count tracks how many bytes are
 * in use, and toArray returns a copy trimmed to count.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends ByteBuilderBase {
    public byte[] buffer;
    public int count;

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.buffer, this.count);
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        byte[] bArr = this.buffer;
        if (bArr.length < minCapacity) {
            // The new size is at least double the old one: length 10 with minCapacity 12 grows to
            // 20, while minCapacity 25 grows to exactly 25.
            int length = bArr.length * 2;
            if (minCapacity < length) {
                minCapacity = length;
            }
            this.buffer = Arrays.copyOf(bArr, minCapacity);
        }
    }

    @Override
    public final int size() {
        return this.count;
    }
}
