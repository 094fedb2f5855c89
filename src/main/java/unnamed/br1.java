package unnamed;

import kotlin.Unit;

/** Stands for kotlin.Unit (a = Unit.INSTANCE). */
public final class br1 {
    public static final Unit a = Unit.INSTANCE;

    private br1() {
    }
}
