/*
 * `ValueSelector` whose mode, fixed at construction, picks the method: mode 1 uses
 * `selectAlternate`, while 0 and any other value use `selectDefault`, both given the same
 * arguments.
 */
package unnamed;

public final class ModeValueSelector extends ValueSelector {
    public final int mode;

    public ModeValueSelector(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int selectValue(Constants config, int fallback) {
        switch (this.mode) {
            case 0:
                return selectDefault(config, fallback);
            case 1:
                return selectAlternate(config, fallback);
            default:
                return selectDefault(config, fallback);
        }
    }
}
