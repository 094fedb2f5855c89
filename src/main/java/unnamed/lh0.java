package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** Stands for kotlinx.serialization.internal.PluginExceptionsKt: C = throwMissingFieldException. */
public final class lh0 {
    private lh0() {
    }

    public static void C(int seen, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }
}
