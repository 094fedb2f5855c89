/*
 * A node for a string-trie builder that can carry one int value. setCode attaches the value, and
 * equals and hashCode both take it into account.
 */
package unnamed;

public class DuplicateAwareNode extends CodecNode {
    public boolean hasDuplicate;
    public int other;

    @Override
    public CodecNode append(CodecWriter inBuilder, CharSequence chars, int mask, int index) {
        // mask is compared with the string length. When the two are equal the string ends at this
        // node, so it has already been added.
        if (mask != chars.length()) {
            DuplicateAwareNode node = inBuilder.createNode(chars, mask, index);
            // The new node takes over this node's value.
            node.setCode(other);
            return node;
        } else {
            Assertions.fail("Duplicate string.");
            return null;
        }
    }

    @Override
    public void link(CodecWriter builder) {
        // Records where the builder wrote this node's value.
        offset = builder.writeValue(other, true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (super.equals(other)) {
                DuplicateAwareNode otherNode = (DuplicateAwareNode)other;
                // Two nodes with no value are equal, and two nodes with values are equal only if
                // the values match.
                return (hasDuplicate != otherNode.hasDuplicate) ? false : (!hasDuplicate || this.other == otherNode.other);
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Every node without a value hashes to the same constant.
        return hasDuplicate ? other + 41383797 : 1118481;
    }

    public final void setCode(int code) {
        hasDuplicate = true;
        other = code;
    }
}
