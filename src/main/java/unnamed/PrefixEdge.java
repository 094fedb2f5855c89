/*
 * A trie edge holding a run of characters, a slice of text from start for length characters, that
 * leads to one next node. add threads a new string along the run, splitting the edge or inserting
 * a branch where they part; compress works bottom-up and cuts long runs into pieces of at most 16
 * chars, registering each with the CodecWriter; link then writes the chars and a node record.
 * hashCode only returns what computeHash stored, so computeHash must run before the edge is
 * hashed.
 */
package unnamed;

import java.util.ArrayList;

public final class PrefixEdge extends DuplicateAwareNode {

    public final CharSequence text;
    public int start;
    public int length;
    public CodecNode next;
    public int hashCache;

    public PrefixEdge(CharSequence text, int start, int length, CodecNode next) {
        this.text = text;
        this.start = start;
        this.length = length;
        this.next = next;
    }

    /**
     * Ending exactly at this edge stores code here, or reports a duplicate through Assertions.fail
     * and returns null; ending inside the run cuts it so the rest becomes a new edge carrying
     * code; a differing character brings in a branch; a full match passes the rest to next. The
     * node returned takes this edge's place, and it is a new branch only when the first character
     * differs.
     */
    @Override
    public CodecNode add(CodecWriter codecWriter, CharSequence value, int idx, int code) {
        CodecNode result = this;

        int i = this.start;
        int j = this.start + this.length;

        if (idx == value.length()) {
            if (!this.hasValue) {
                this.setCode(code);
                return this;
            }

            Assertions.fail("Duplicate string.");
            return null;
        }

        for (CharSequence cs = this.text; i < j; i++, idx++) {
            if (idx == value.length()) {
                int k = i - this.start;
                PrefixEdge suffix = new PrefixEdge(cs, i, this.length - k, this.next);
                suffix.setCode(code);
                this.length = k;
                this.next = suffix;
                return this;
            }

            char prefix = cs.charAt(i);
            char valueChar = value.charAt(idx);
            if (prefix != valueChar) {
                TrieBranchBuilder branch = new TrieBranchBuilder();
                StringBuilder chars = new StringBuilder();
                branch.chars = chars;
                ArrayList branches = new ArrayList<>();
                branch.edges = branches;

                CodecNode suffix = this;
                // Branch placement depends on where the mismatch falls. For the edge "abc" and the
                // value "axc" it falls on "b" in the middle, so this edge keeps "a", then comes
                // the branch, with "b" leading to a new edge "c" over the old next and "x" leading
                // to the suffix built for the rest of value.
                if (i == this.start) {
                    if (this.hasValue) {
                        branch.setCode(this.code);
                        this.code = 0;
                        this.hasValue = false;
                    }

                    ++this.start;
                    // The mismatched first character becomes a branch key, and any code stored
                    // here moves to the branch that replaces this edge; if nothing remains of the
                    // run, the branch points straight at next.
                    if (--this.length <= 0) {
                        suffix = this.next;
                    }

                    result = branch;
                } else if (i == j - 1) {
                    --this.length;
                    suffix = this.next;
                    this.next = branch;
                } else {
                    int i2 = i - this.start;
                    PrefixEdge newNode = new PrefixEdge(cs, i + 1, this.length - (i2 + 1), this.next);
                    this.length = i2;
                    this.next = branch;
                    suffix = newNode;
                }

                CodecNode suffixNode = codecWriter.createSuffix(value, idx + 1, code);

                // Each key character and its child go in at the index indexOfChar gives, so chars
                // and edges stay paired by index.
                int insert = branch.indexOfChar(prefix);
                chars.insert(insert, prefix);
                branches.add(insert, suffix);

                insert = branch.indexOfChar(valueChar);
                chars.insert(insert, valueChar);
                branches.add(insert, suffixNode);
                return result;
            }
        }

        this.next = this.next.add(codecWriter, value, idx, code);

        return result;
    }

    @Override
    public int getDepth(int depth) {
        if (this.depth == 0) {
            depth = this.next.getDepth(depth);
            this.depth = depth;
        }

        return depth;
    }

    @Override
    public CodecNode compress(CodecWriter codecWriter) {
        this.next = this.next.compress(codecWriter);

        // Splits from the tail: a run of 40 becomes this edge with 8 chars, then a 16-char edge
        // from start+8, then one from start+24 ahead of the old next.
        while (this.length > 16) {
            int ind = this.start + this.length - 16;
            this.length -= 16;

            PrefixEdge prefix = new PrefixEdge(this.text, ind, 16, this.next);
            prefix.computeHash();

            this.next = CodecWriter.register(codecWriter, prefix);
        }

        this.computeHash();
        return CodecWriter.register(codecWriter, this);
    }

    @Override
    public void link(CodecWriter codecWriter) {
        this.next.link(codecWriter);
        int sourceStart = this.start;

        int sourceLength = this.length;
        int newWritten = codecWriter.charsLength + sourceLength;

        codecWriter.ensureCapacity(newWritten);
        codecWriter.charsLength = newWritten;

        // Chars are placed at the back of the buffer, and next was linked first, so this run sits
        // directly in front of its child's chars.
        int destIndex = ((char[]) codecWriter.chars).length - newWritten;

        while (sourceLength > 0) {
            ((char[]) codecWriter.chars)[destIndex] = ((StringBuilder) codecWriter.strings).charAt(sourceStart);
            --sourceLength;
            ++destIndex;
            ++sourceStart;
        }

        this.depth = codecWriter.writeNode(this.code, this.length + 47, this.hasValue);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!super.equals(other)) {
            return false;
        }

        final PrefixEdge prefixEdge = (PrefixEdge) other;
        // next is compared by identity, so equal edges must share the exact child object.
        if (this.length != prefixEdge.length || this.next != prefixEdge.next) {
            return false;
        }

        for (int i = this.start, j = this.start + this.length, k = prefixEdge.start; i < j; ++i, ++k) {
            if (this.text.charAt(i) != this.text.charAt(k)) {
                return false;
            }
        }

        return true;
    }

    public final void computeHash() {
        int i = (124151391 + this.length) * 37 + this.next.hashCode();

        if (this.hasValue) {
            i = 37 * i + this.code;
        }

        for (int k = this.start, l = this.start + this.length; k < l; ++k) {
            i = 37 * i + this.text.charAt(k);
        }

        this.hashCache = i;
    }

    @Override
    public int hashCode() {
        return this.hashCache;
    }
}
