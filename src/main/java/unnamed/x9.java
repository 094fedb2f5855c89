package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Stands for the throw of kotlin.NoWhenBranchMatchedException (m). */
public final class x9 {
    private x9() {
    }

    public static void m() {
        throw new NoWhenBranchMatchedException();
    }
}
