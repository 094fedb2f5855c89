/*
 * Re-exports the Kotlin Unit singleton as a static constant; no instances.
 */
package unnamed;

import kotlin.Unit;

/** Stands for kotlin.Unit. */
public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private VoidResult() {
    }
}
