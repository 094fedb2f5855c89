/*
 * Adapts a SuspendFunction to BiFunction by casting it to FunctionAdapter and invoking it with
 * both arguments. The mode only picks the result cast: 0 expects NewTypeSuite and any other value
 * TimeInfo, and a mismatched result throws ClassCastException.
 */
package unnamed;

import java.util.function.BiFunction;

public final class BiFunctionSwitch implements BiFunction {
    public final int mode;
    public final SuspendFunction target;

    public BiFunctionSwitch(SuspendFunction target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object param1, Object param2) {
        FunctionAdapter function = (FunctionAdapter) this.target;
        switch (mode) {
            case 0:
                return (NewTypeSuite) function.invoke(param1, param2);
            default:
                return (TimeInfo) function.invoke(param1, param2);
        }
    }
}
