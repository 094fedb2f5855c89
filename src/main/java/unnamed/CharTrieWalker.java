/*
 * Walks a trie serialized into a CharSequence, one UTF-16 unit per call. The field pos is the
 * index of the next unit to read and becomes -1 after a failed match. The field remaining counts
 * the units left in a linear run minus one, and is -1 when the walker sits on a node. next handles
 * units inside a run itself and passes node decoding to nextImpl, which matches run heads, skips
 * intermediate values and searches branches. Results are 1 for no match, 2 for a match without a
 * value, and 3 or 4 from LOOKUP_RESULTS when a value is reached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CharTrieWalker
        implements Cloneable, Iterable {
    /**
     * A value unit shifted right by 15 indexes this array, so a unit with bit 15 clear gives 4 and
     * one with bit 15 set gives 3.
     */
    public static final int[] LOOKUP_RESULTS = {4, 3};
    public final CharSequence data;
    public int pos;
    public int remaining;

    public CharTrieWalker(CharSequence data) {
        this.data = data;
        this.pos = 0;
        // Because remaining starts at -1, the first next call decodes the root node at index 0
        // through nextImpl.
        this.remaining = -1;
    }

    /**
     * Returns the index just past a one-, two- or three-unit delta, plus the delta. For example,
     * index 5 holding 10 returns 6 + 10 = 16, and a lead of 64513 followed by 2 gives a delta of
     * 65538.
     */
    public static int skipDelta(int index, CharSequence sequence) {
        int next = index + 1;
        int unit = sequence.charAt(index);
        if (unit >= 64512) {
            if (unit == 65535) {
                unit = sequence.charAt(next) << 16 | sequence.charAt(index + 2);
                next = index + 3;
            } else {
                unit = unit - 64512 << 16 | sequence.charAt(next);
                next = index + 2;
            }
        }
        return next + unit;
    }

    public static int readCompactDelta(CharSequence sequence, int index, int unit) {
        if (unit < 16448) {
            return (unit >> 6) - 1;
        }

        if (unit < 32704) {
            return sequence.charAt(index) | (unit & 0x7fc0) - 16448 << 10;
        }

        int high = sequence.charAt(index) << 16;
        return sequence.charAt(index + 1) | high;
    }

    /**
     * Below 16384 the lead unit is the value itself. Below 32767 the lead minus 16384 forms the
     * high half over the unit at index, so 16385 followed by 5 gives 65541. Otherwise the two
     * following units hold the whole value.
     */
    public static int readCompactInt(CharSequence sequence, int index, int unit) {
        if (unit < 16384) return unit;
        int high;
        char low;
        if (unit < 32767) {
            high = unit - 16384 << 16;
            low = sequence.charAt(index);
        } else {
            high = sequence.charAt(index) << 16;
            low = sequence.charAt(index + 1);
        }
        return low | high;
    }

    /**
     * This is a shallow clone: the copy shares data, but its pos and remaining move independently
     * of the original's.
     */
    public final CharTrieWalker copy()
            throws CloneNotSupportedException {
        return (CharTrieWalker) super.clone();
    }

    public final int next(int ch) {
        int dataPos = pos;
        if (dataPos < 0) return 1;
        int node;
        if ((node = remaining) >= 0) {
            int newPos = dataPos + 1;
            CharSequence ds = data;
            if (ch == ds.charAt(dataPos)) {
                remaining = --node;
                pos = newPos;
                // The run has just ended, so the unit at newPos is the next node; a value of 64 or
                // more means that node holds a value.
                if (node < 0) {
                    char lv = ds.charAt(newPos);
                    if (lv >= 64) return LOOKUP_RESULTS[lv >> 15];
                }
                return 2;
            }
            pos = -1;
            return 1;
        }
        return nextImpl(dataPos, ch);
    }

    @Override
    public final Object clone()
            throws CloneNotSupportedException {
        return (CharTrieWalker) super.clone();
    }

    public final int nextCodePoint(int ch) {
        if (ch <= 65535) return next(ch);
        // A supplementary code point is fed as its lead surrogate and then its trail surrogate.
        // The trail is tried only when the lead's result passes MathUtils.isMatch.
        if (MathUtils.isMatch(next(CodePointNames.getLeadSurrogate(ch)))) return next(CodePointNames.getTrailSurrogate(ch));
        return 1;
    }

    public final int nextImpl(int index, int unit) {
        int next = index + 1;
        CharSequence s = data;
        int c = s.charAt(index);
        int[] ref = LOOKUP_RESULTS;
        int defImpl = 2;
        while (true) {
            // A unit below 48 starts a branch, 48..63 starts a run of c - 47 units, and 64 or more
            // is a value. An intermediate value (bit 15 clear) is skipped and its low 6 bits are
            // re-read as a node, while a final value fails the walk.
            if (c < 48) {
                break;
            }
            if (c < 64) {
                int final0 = next + 1;
                if (unit == s.charAt(next)) {
                    c -= 49;
                    // After the first unit has matched, c - 49 follows the remaining convention; a
                    // node of 48 gives -1, meaning a one-unit run that is already complete.
                    remaining = c;
                    pos = final0;
                    if (c < 0) {
                        char lv = s.charAt(final0);
                        if (lv >= 64) return ref[lv >> 15];
                    }
                    return 2;
                }
            } else if ((c & 0x8000) == 0) {
                if (c >= 16448) {
                    if (c < 32704) next++;
                    else next += 2;
                }
                c &= 0x3f;
                continue;
            }
            pos = -1;
            return 1;
        }
        if (c == 0) {
            c = s.charAt(next);
            ++next;
        }
        c += 1;
        // Binary search while more than 5 entries remain. A unit below the split unit jumps
        // through skipDelta and keeps c >> 1 entries; otherwise the delta is skipped and c - (c >>
        // 1) entries remain, so 7 entries split into 3 or 4.
        while (c > 5) {
            int f2 = next + 1;
            if (unit < s.charAt(next)) {
                next = f2;
                c >>= 1;
                next = skipDelta(next, s);
                continue;
            }
            c -= c >> 1;
            int x = next + 2;
            char next2 = s.charAt(f2);
            if (next2 >= 64512) {
                next += next2 == 65535 ? 4 : 3;
                continue;
            }
            next = x;
        }
        do {
            int x = next + 1;
            if (unit == s.charAt(next)) {
                int result = 3;
                int finalNext, nextFinal = s.charAt(x);
                // With bit 15 clear, the value is a delta to the target node, counted from the
                // unit just past the value. With bit 15 set, it is a final value and the method
                // returns 3.
                if ((nextFinal & 0x8000) == 0) {
                    finalNext = next + 2;
                    if (nextFinal >= 16384) {
                        if (nextFinal < 32767) {
                            nextFinal -= 16384;
                            nextFinal <<= 16;
                            nextFinal |= s.charAt(finalNext);
                            finalNext = next + 3;
                        } else {
                            nextFinal = s.charAt(finalNext) << 16 | s.charAt(next + 3);
                            finalNext = next + 4;
                        }
                    }
                    x = finalNext + nextFinal;
                    char fin = s.charAt(x);
                    result = fin >= 64 ? ref[fin >> 15] : defImpl;
                }
                pos = x;
                return result;
            }
            --c;
            int nextAndFinal = next + 2;
            int nextFinal = s.charAt(x) & 0x7fff;
            if (nextFinal >= 16384) {
                next += nextFinal < 32767 ? 3 : 4;
            } else next = nextAndFinal;
        } while (c > 1);
        // The last entry stores no value, so its target node follows the matched unit directly.
        int x = next + 1;
        if (unit != s.charAt(next)) {
            pos = -1;
            return 1;
        }
        pos = x;
        char l = s.charAt(x);
        return l >= 64 ? ref[l >> 15] : defImpl;
    }

    @Override
    public final Iterator iterator() {
        int p = pos;
        int r = remaining;
        TrieIterator iterator = new TrieIterator();
        StringBuilder builder = (iterator.builder = new StringBuilder());
        iterator.stack = new CompatWrapper(15);
        iterator.items = new ArrayList();
        CharSequence d = (iterator.data = data);
        iterator.pos = p;
        iterator.remaining = r;
        // Inside a run, its remaining + 1 units are appended to the builder at once, and the
        // iterator resumes past them with remaining set to -1.
        if (r >= 0) {
            int n = r + 1;
            builder.append(d, p, p + n);
            iterator.pos = iterator.pos + n;
            iterator.remaining = r - n;
        }
        return iterator;
    }
}
