package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stands for the throw of kotlin.NoWhenBranchMatchedException. */
public final class WhenChecks {
    private WhenChecks() {
    }

    /**
     * Always throws, so a call never returns normally.
     */
    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
