/*
 * Exposes Kotlin's String companion object as a static field for Java code that needs it.
 */
package unnamed;

import kotlin.jvm.internal.StringCompanionObject;

/** Stands for kotlin.jvm.internal.StringCompanionObject (String.Companion). */
public final class StringCompanion {
    public static final StringCompanionObject INSTANCE = StringCompanionObject.INSTANCE;

    private StringCompanion() {
    }
}
