package unnamed;

/** Stands for the throw of kotlin's TODO(reason): a kotlin.NotImplementedError. */
public final class Assertions {
    private Assertions() {
    }

    /**
     * Never returns normally: every call throws, whatever the reason holds.
     */
    public static void notImplemented(String reason) {
        throw new kotlin.NotImplementedError("An operation is not implemented: " + reason);
    }
}
