/*
 * Two shared constants, FOLD and HINGE, each holding a label that toString returns unchanged.
 */
package unnamed;

public final class FoldType {
    public final String label;

    /**
     * The constructor is public and takes any label, so other instances can exist beside the two
     * constants.
     */
    public FoldType(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    public static final FoldType HINGE;
    public static final FoldType FOLD;

    static {
        final FoldType fold = new FoldType("FOLD");
        FOLD = fold;
        final FoldType hinge = new FoldType("HINGE");
        HINGE = hinge;
    }
}
