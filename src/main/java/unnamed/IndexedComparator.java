/*
 * Compares through one of two base-class strategies chosen by kind at construction: 0 uses
 * compareDefault, and every other value uses compareAlternate.
 */
package unnamed;

public final class IndexedComparator extends IndexedComparatorBase {
    public IndexedComparator(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final int compareAt(final Constants constants, final int n) {
        final int kind = this.kind;
        switch (kind) {
            default: {
                return compareAlternate(constants, n);
            }
            case 0: {
                return compareDefault(constants, n);
            }
        }
    }

    public final int kind;
}
