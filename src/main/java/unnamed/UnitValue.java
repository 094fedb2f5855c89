/*
 * Exposes the Kotlin Unit singleton as a static constant.
 */
package unnamed;

import kotlin.Unit;

/** Stands for kotlin.Unit. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
