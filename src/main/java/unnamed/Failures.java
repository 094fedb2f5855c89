package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Stands for two throws: unreachable = kotlin.NoWhenBranchMatchedException, report = the
 * IllegalArgumentException that BiometricPrompt and ViewModelProvider throw.
 */
public final class Failures {
    private Failures() {
    }

    /**
     * Declared void but always throws; the compiler still needs a return or throw after the call.
     */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
