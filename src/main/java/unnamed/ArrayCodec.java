/*
 * Holds parallel arrays of characters, offsets and optional child nodes, of which the first count
 * entries are used, and turns them into a value and an encoded form. step folds an input through
 * the nodes from last to first and caches the result. encodeTo writes the children first, then
 * writes each entry from last to first, either as a leaf offset or as a difference of cached
 * values.
 */
package unnamed;

public final class ArrayCodec extends CodecBase {
    public char[] chars;

    public int count;
    public int[] offsets;
    public CodecNode[] nodes;

    @Override
    public final int step(int value) {
        // The walk runs only while cachedValue is zero; otherwise the input is returned unchanged.
        // The last node gets the value as it is, and every node before it gets the running value
        // minus one.
        if (cachedValue == 0) {
            lastInput = value;
            int idx = count;
            int adj = 0;
            while (true) {
                CodecNode node = nodes[--idx];
                if (node != null)
                    value = node.apply(value - adj);
                adj = 1;
                if (idx <= 0)
                    break;
            }
            cachedValue = value;
        }
        return value;
    }

    @Override
    public final void encodeTo(CodecWriter cw) {
        char[] cs = chars;
        int[] oa = offsets;
        int last = count - 1;
        CodecNode[] ca = nodes;
        // Expects count of at least two, since the loop below reads ca[last - 1] before it checks
        // i.
        CodecNode lastNode = ca[last];
        int nextVal = lastNode == null ? lastInput : lastNode.cachedValue;
        int i = last;
        do {
            i--;
            CodecNode child = ca[i];
            if (child != null)
                child.encodeChild(lastInput, nextVal, cw);
        } while (i > 0);
        int idx = count - 1;
        if (lastNode == null) {
            cw.writeOffset(oa[idx], true);
        } else {
            lastNode.encodeTo(cw);
        }
        cachedValue = cw.encodeChar(cs[idx]);
        while (--idx >= 0) {
            CodecNode k = ca[idx];
            int off;
            boolean isLeaf;
            if (k == null) {
                off = oa[idx];
                isLeaf = true;
            } else {
                off = cachedValue - k.cachedValue;
                isLeaf = false;
            }
            cw.writeOffset(off, isLeaf);
            cachedValue = cw.encodeChar(cs[idx]);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;

        ArrayCodec other = (ArrayCodec) o;
        for (int i = 0; i < count; i++) {
            if (chars[i] != other.chars[i]) return false;
            if (offsets[i] != other.offsets[i]) return false;
            // Nodes are compared by identity, not with equals.
            if (nodes[i] != other.nodes[i]) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
