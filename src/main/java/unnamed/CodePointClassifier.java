/*
 * Classifies a code point as 0, 1 or 2 by looking it up in a property table taken from the
 * registry entry selected by blockId, with the entry's kind choosing the range test.
 */
package unnamed;

public final class CodePointClassifier extends BaseClassifier {
    public final int blockId;

    public CodePointClassifier(InputText inputString, int pos, int blockId, int defaultType) {
        super(inputString, pos);
        this.blockId = blockId;
    }

    @Override
    public final int classify(int codePoint) {
        // The registry is indexed by blockId minus 4108; for example, blockId 4110 reads entry 2.
        ClassifierEntry blockInt = ClassifierRegistry.forId(blockId - 4108);
        int blockType = blockInt.kind;
        PropertyTable table = blockInt.table;
        switch (blockType) {
            case 0:
                int value = table.lookup(codePoint);
                // Kind 0 returns 1 for values below lowStart or at or above 65026; values inside
                // that span return 2 from highStart upward and 0 below it.
                if (value >= table.lowStart && 65026 > value) {
                    if (table.highStart <= value) {
                        return 2;
                    }
                    break;
                } else {
                    return 1;
                }
            case 1:
                int rangeValue = table.lookup(codePoint);
                // Other kinds use the half-open range [rangeStart, rangeEnd): a value inside it
                // gives 0 and a value outside gives 1.
                if (rangeValue >= table.rangeStart && table.rangeEnd > rangeValue) {
                    break;
                } else {
                    return 1;
                }
            default:
                int otherValue = table.lookup(codePoint);
                if (otherValue >= table.rangeStart && table.rangeEnd > otherValue) {
                    break;
                } else {
                    return 1;
                }
        }
        return 0;
    }
}
