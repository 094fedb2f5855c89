/*
 * Mutable trie node used while strings are being added. Its sorted chars and the parallel branches
 * list hold one child per next character. append walks or extends the trie one character at a time
 * and marks the node where a string ends with a code. build turns the node into finished codec
 * nodes: runs of more than five characters are split in half into TrieSplitNodes, and shorter runs
 * become ArrayCodecs. Every finished node goes through CodecWriter.finish.
 */
package unnamed;

import java.util.ArrayList;

public final class TrieBranchBuilder extends DuplicateAwareNode {
  /**
   * Kept in ascending order so that indexOfChar can binary-search it. Position i here matches
   * position i in branches.
   */
  public StringBuilder chars;
  public ArrayList branches;

  @Override
  public final CodecNode append(CodecWriter writer, CharSequence sequence, int index, int end) {
    ArrayList branches = this.branches;
    StringBuilder chars = this.chars;
    // The whole string has been consumed at this node, so its end value becomes this node's code.
    // A second string ending here logs "Duplicate string." and returns null.
    if (index == sequence.length()) {
      if (!hasValue) {
        setCode(end);
        return this;
      }
      ErrorLogger.error("Duplicate string.");
      return null;
    }
    int next = index + 1;
    char ch = sequence.charAt(index);
    int pos = indexOfChar(ch);
    // indexOfChar returns an insertion point when ch is absent, so the character at pos is checked
    // before the existing branch is reused.
    if (pos < chars.length() && ch == chars.charAt(pos)) {
      branches.set(pos, ((CodecNode) branches.get(pos)).append(writer, sequence, next, end));
      return this;
    }
    // Inserting ch and its new leaf at the same position keeps chars sorted and keeps the two
    // sequences aligned.
    chars.insert(pos, ch);
    branches.add(pos, writer.leaf(sequence, next, end));
    return this;
  }

  @Override
  public final CodecNode build(CodecWriter writer) {
    StringBuilder chars = this.chars;
    // buildRange reads chars.charAt(start) before its loop test, so this node needs at least one
    // branch.
    CodecNode node = buildRange(0, chars.length(), writer);
    int length = chars.length();
    TrieResultNode result = new TrieResultNode();
    result.length = length;
    result.node = node;
    if (hasValue) {
      result.setCode(code);
    }
    return CodecWriter.finish(writer, result);
  }

  /**
   * Binary search that returns the index of ch, or else the index where it would be inserted. For
   * chars "bdf" and ch 'c': mid 1 is 'd', so high becomes 1; mid 0 is 'b', so low becomes 1, and 1
   * is returned.
   */
  public final int indexOfChar(char ch) {
    StringBuilder chars = this.chars;
    int high = chars.length();
    int low = 0;
    while (low < high) {
      int mid = (low + high) / 2;
      char midChar = chars.charAt(mid);
      if (ch < midChar) {
        high = mid;
        continue;
      }
      if (ch == midChar) {
        return mid;
      }
      mid++;
      low = mid;
    }
    return low;
  }

  /**
   * Ranges of more than five characters split at the middle, so 0 to 12 gives halves 0 to 6 and 6
   * to 12, and each of those splits again into 3 and 3. Each split node stores its middle
   * character and a hash mixed from both halves.
   */
  public final CodecNode buildRange(int start, int end, CodecWriter writer) {
    StringBuilder chars = this.chars;
    int size = end - start;
    if (size > 5) {
      int mid = size / 2 + start;
      char splitChar = chars.charAt(mid);
      CodecNode left = buildRange(start, mid, writer);
      CodecNode right = buildRange(mid, end, writer);
      TrieSplitNode split = new TrieSplitNode();
      int partial = (left.hashCode() + (206918985 + splitChar) * 37) * 37;
      split.hash = right.hashCode() + partial;
      split.splitChar = splitChar;
      split.left = left;
      split.right = right;
      return CodecWriter.finish(writer, split);
    }
    ArrayCodec array = new ArrayCodec();
    array.hash = 165535188 + size;
    array.children = new CodecNode[size];
    array.offsets = new int[size];
    array.chars = new char[size];
    do {
      char ch = chars.charAt(start);
      CodecNode node = (CodecNode) this.branches.get(start);
      // Only an exact DuplicateAwareNode, not a subclass, is treated as a bare leaf: its code goes
      // into offsets and the child slot stays null. Any other branch is built recursively and gets
      // offset 0.
      if (node.getClass() == DuplicateAwareNode.class) {
        int code = ((DuplicateAwareNode) node).code;
        char[] arrayChars = array.chars;
        int count = array.count;
        arrayChars[count] = ch;
        array.children[count] = null;
        array.offsets[count] = code;
        array.count = count + 1;
        array.hash = (array.hash * 37 + ch) * 37 + code;
      } else {
        CodecNode child = node.build(writer);
        char[] arrayChars = array.chars;
        int count = array.count;
        arrayChars[count] = ch;
        array.children[count] = child;
        array.offsets[count] = 0;
        array.count = count + 1;
        int mixed = (array.hash * 37 + ch) * 37;
        array.hash = child.hashCode() + mixed;
      }
    } while (++start < end);
    return CodecWriter.finish(writer, array);
  }
}
