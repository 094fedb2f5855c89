/*
 * Walks one of two owners, chosen by the constructor. Over a map it yields the indexed entry list
 * first, then the overflow map's entries, and it supports removal. Over a code point table it
 * yields maximal runs of equal values, first across all code points and then across the lead
 * surrogates, and it hands back one reused range object each time.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Iterates either the entries of a {@link SortedArrayMap} (mode 0) or the value ranges of a
 * {@link CodePointTable} (mode 1).
 */
public final class CompositeIterator implements Iterator {
    public final int mode;
    public final Object owner;
    public int position;
    // Mode 0: iterator over the overflow entries. Mode 1: the range object handed out by next().
    public Object entryIterator;
    // Mode 0: next() was called since the last remove(). Mode 1: still iterating code points
    // rather than lead surrogates.
    public boolean handledPrev;

    public CompositeIterator(SortedArrayMap owner) {
        mode = 0;
        this.owner = owner;
        // Starting at -1 makes the first next() read index 0.
        position = -1;
    }

    public CompositeIterator(CodePointTable owner) {
        mode = 1;
        this.owner = owner;
        // Every next() in this mode fills and returns this same range, so callers must read it
        // before advancing.
        entryIterator = new CodePointRange();
        handledPrev = true;
        position = 0;
    }

    public Iterator entryIterator() {
        // Created on first use and kept, so hasNext, next and remove share one overflow iterator.
        if (entryIterator == null) {
            entryIterator = ((SortedArrayMap) owner).overflowEntries.entrySet().iterator();
        }
        return (Iterator) entryIterator;
    }

    // Returns the last lead surrogate of the run that shares the value of start.
    public int findRangeEnd(char start) {
        int ret = start;
        final CodePointTable table = (CodePointTable) owner;
        // 56319 is 0xDBFF, the last lead surrogate, so a start there or beyond ends at it.
        if (ret >= 56319) {
            return 56319;
        }
        final int initialValue = table.getForLeadSurrogate((char) ret);
        // Steps past the run and then backs up one. If 0xD800 to 0xD802 share a value and 0xD803
        // differs, the loop stops at 0xD803 and 0xD802 is returned.
        while (++ret <= 56319 && table.getForLeadSurrogate((char) ret) == initialValue) {}
        ret--;
        return ret;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0: {
                int next = position + 1;
                SortedArrayMap map = (SortedArrayMap) owner;
                return next < map.entryList.size() || !map.overflowEntries.isEmpty() && entryIterator().hasNext();
            }
            default:
                // Code points stay pending until the switch to lead surrogates; after that,
                // positions up to 0xDBFF remain.
                return handledPrev || position < 56320;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0: {
                handledPrev = true;
                int next = ++position;
                SortedArrayMap map = (SortedArrayMap) owner;
                return next < map.entryList.size() ? (Map.Entry) map.entryList.get(position) : (Map.Entry) entryIterator().next();
            }
            default: {
                CodePointTable table = (CodePointTable) owner;
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // After the last code point, continue with the lead surrogates.
                if (position >= 1114112) {
                    handledPrev = false;
                    // 55296 is 0xD800, the first lead surrogate.
                    position = 55296;
                }
                int value;
                int end;
                if (handledPrev) {
                    value = table.get(position);
                    int nextStart;
                    int nextValue;
                    // Joins consecutive table runs with the same value. Runs 0-99 and 100-199 both
                    // valued 5, followed by 7 from 200, give one range ending at 199.
                    for (end = table.rangeEnd(position, value); end < 1114111; end = table.rangeEnd(nextStart, nextValue)) {
                        nextStart = end + 1;
                        nextValue = table.get(nextStart);
                        if (nextValue != value) {
                            break;
                        }
                    }
                } else {
                    value = table.getForLeadSurrogate((char) position);
                    char nextLead;
                    for (end = findRangeEnd((char) position); end < 56319; end = findRangeEnd(nextLead)) {
                        nextLead = (char) (end + 1);
                        if (table.getForLeadSurrogate(nextLead) != value) {
                            break;
                        }
                    }
                }
                CodePointRange range = (CodePointRange) entryIterator;
                range.start = position;
                range.end = end;
                range.value = value;
                range.leadSurrogate = !handledPrev;
                // The next call starts right after this run.
                position = end + 1;
                return range;
            }
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0: {
                SortedArrayMap map = (SortedArrayMap) owner;
                // handledPrev allows one remove per next().
                if (handledPrev) {
                    handledPrev = false;
                    map.checkMutable();
                    if (position < map.entryList.size()) {
                        // Stepping position back makes the next next() return the entry that
                        // shifted into the removed slot. Removing index 1 of three leaves position
                        // 0, so the old index 2 is read next.
                        map.removeArrayEntryAt(position--);
                    } else {
                        entryIterator().remove();
                    }
                } else {
                    Checks.fail("remove() was called before next()");
                }
                return;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
