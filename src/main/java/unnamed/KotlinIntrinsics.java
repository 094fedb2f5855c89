/*
 * Static forwarder that lets Java code raise Kotlin's uninitialized-property error; the private
 * constructor blocks instances.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Stands for kotlin.jvm.internal.Intrinsics. */
public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
