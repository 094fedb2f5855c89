/*
 * Open-addressing hash table of fixed-length windows over an int or char array, used to find
 * whether a run of patternLength elements has already occurred. Each int slot packs the window
 * hash in its high bits and the window's start plus one in its low bits, so 0 marks an empty slot.
 * reset must run first to size and clear the table; indexHashes and indexChars then insert each
 * window in a range that is not already present. setDirection and nextCodePoint reuse the same
 * fields as a code-point cursor over a CharSequence held in table.
 */
package unnamed;

import java.util.Arrays;

public final class HashIndex {
    public int capacity;
    public int mask;
    public int patternLength;
    public int shift;
    public Object table;

    public final void reset(int textLength, int patternLength) {
        // Counts windows of length patternLength: text 100 with pattern 5 gives 96, which picks
        // the smallest table of 6007 slots with shift 12 and mask 4095.
        int windowCount = (textLength - patternLength) + 1;
        int tableSize = 1500007;
        int shift = 21;
        int mask = 2097151;
        if (windowCount <= 4095) {
            tableSize = 6007;
            shift = 12;
            mask = 4095;
        } else if (windowCount <= 32767) {
            tableSize = 50021;
            shift = 15;
            mask = 32767;
        } else if (windowCount <= 131071) {
            tableSize = 200003;
            shift = 17;
            mask = 131071;
        }
        int[] slots = (int[]) this.table;
        // An existing array that is large enough is reused, and only its first tableSize slots are
        // zeroed, because probing stays below capacity.
        if (slots == null || tableSize > slots.length) {
            this.table = new int[tableSize];
        } else {
            Arrays.fill(slots, 0, tableSize, 0);
        }
        this.shift = shift;
        this.mask = mask;
        this.capacity = tableSize;
        this.patternLength = patternLength;
    }

    /**
     * patternLength holds the direction and capacity the cursor: forward starts at the mask value,
     * backward at the shift value, and zero parks the cursor at 0.
     */
    public final void setDirection(int direction) {
        if (direction > 0) {
            this.patternLength = 1;
            this.capacity = this.mask;
        } else if (direction < 0) {
            this.patternLength = -1;
            this.capacity = this.shift;
        } else {
            this.patternLength = 0;
            this.capacity = 0;
        }
    }

    public final int nextCodePoint() {
        CharSequence text = (CharSequence) this.table;
        int direction = this.patternLength;
        // Forward reads need the cursor before the end and backward reads need it above 0; a
        // surrogate pair moves the cursor by two chars, and -1 is returned once it cannot move.
        if (direction > 0 && this.capacity < text.length()) {
            int codePoint = Character.codePointAt(text, this.capacity);
            this.capacity += Character.charCount(codePoint);
            return codePoint;
        }
        if (direction < 0 && this.capacity > 0) {
            int codePoint = Character.codePointBefore(text, this.capacity);
            this.capacity -= Character.charCount(codePoint);
            return codePoint;
        }
        return -1;
    }

    public final void indexHashes(int from, int to, int[] values) {
        int start;
        int length = this.patternLength;
        // Windows starting at or before from - length are skipped; with from 10, to 20 and length
        // 4, windows start at 7 through 16.
        int first = from - length;
        if (first >= 0) {
            start = first + 1;
        } else {
            start = 0;
        }
        int last = to - length;
        if (start <= last) {
            while (true) {
                int next = start + 1;
                int hash = hashInts(values, start);
                int slot = findSlot(values, null, values, null, start, hash);
                // Only new windows are stored, so for a repeated window the earliest inserted
                // start is kept.
                if (slot < 0) {
                    ((int[]) this.table)[~slot] = (hash << this.shift) | next;
                }
                if (start == last) {
                    break;
                } else {
                    start = next;
                }
            }
        }
    }

    public final void indexChars(char[] chars, int minStart, int from, int to) {
        int end;
        int length = this.patternLength;
        int first = from - length;
        int last = to - length;
        // minStart is the lower bound whenever from - length falls below it.
        int start = first < minStart ? minStart : first + 1;
        while (start <= last) {
            int limit = length + start;
            int next = start + 1;
            int index = next;
            int hash = chars[start];
            while (true) {
                end = index + 1;
                hash = chars[index] + (hash * 37);
                if (end >= limit) {
                    break;
                } else {
                    index = end;
                }
            }
            int slot = findSlot(null, chars, null, chars, start, hash);
            if (slot < 0) {
                ((int[]) this.table)[~slot] = (hash << this.shift) | next;
            }
            start = next;
        }
    }

    /**
     * Rolls each element in as hash * 37 + value: values 1, 2, 3 give 1, then 39, then 1446. The
     * first element is always combined with the next, so this expects patternLength of at least 2.
     */
    public final int hashInts(int[] values, int start) {
        int end = start + this.patternLength;
        int hash = values[start];
        int index = start + 1;
        while (true) {
            int next = index + 1;
            hash = values[index] + (hash * 37);
            if (next >= end) {
                return hash;
            }
            index = next;
        }
    }

    // Open addressing: returns the matching slot, or the complement of the first free slot.
    public final int findSlot(int[] values, char[] chars, int[] otherValues, char[] otherChars, int start, int hash) {
        // Only entries whose high bits match the shifted hash are compared element by element.
        int tag = hash << this.shift;
        int modulus = this.capacity - 1;
        // The probe step falls in 1 to capacity - 1 and is also the first slot: hash 10 with
        // capacity 6007 probes 11, 22, 33 and on, and a negative remainder is moved into range
        // first.
        int step = hash % modulus;
        if (step < 0) {
            step += modulus;
        }
        step++;
        int slot = step;
        while (true) {
            int entry = ((int[]) this.table)[slot];
            if (entry == 0) {
                return ~slot;
            }
            if ((entry & (~this.mask)) == tag) {
                int remaining = this.patternLength;
                // The low bits hold start + 1, so subtracting 1 recovers the stored window's
                // start.
                int position = (entry & this.mask) - 1;
                // values non-null compares two int arrays, otherValues alone compares chars
                // against ints, and otherwise two char ranges are compared; indexHashes uses the
                // first mode and indexChars the last.
                if (values != null) {
                    int otherPosition = start;
                    while (remaining > 0 && values[position] == otherValues[otherPosition]) {
                        position++;
                        otherPosition++;
                        remaining--;
                    }
                    if (remaining == 0) {
                        return slot;
                    }
                } else if (otherValues != null) {
                    int otherPosition = start;
                    while (remaining > 0 && chars[position] == otherValues[otherPosition]) {
                        position++;
                        otherPosition++;
                        remaining--;
                    }
                    if (remaining == 0) {
                        return slot;
                    }
                } else if (java.util.Arrays.equals(chars, position, position + remaining, otherChars, start, start + remaining)) {
                    return slot;
                }
            }
            slot = (slot + step) % this.capacity;
        }
    }
}
