/*
 * Grows a char array on demand and keeps a separate count of used chars, so capacity and length
 * can differ.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends ArrayBuilder {
    public char[] chars;
    public int size;

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        char[] current = this.chars;
        // Grows to at least double the old length: length 10 needing 12 grows to 20, but needing
        // 25 grows to exactly 25.
        if (current.length < requiredCapacity) {
            int doubled = current.length * 2;
            if (requiredCapacity < doubled) {
                requiredCapacity = doubled;
            }
            this.chars = Arrays.copyOf(current, requiredCapacity);
        }
    }

    @Override
    public final Object toCharArray() {
        // Copies only the first size chars, so spare capacity does not appear in the result.
        return Arrays.copyOf(this.chars, this.size);
    }

    @Override
    public final int length() {
        return this.size;
    }
}
