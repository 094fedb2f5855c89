package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stands for kotlin.jvm.functions.Function0: run is the name its implementors give invoke, and
 * call and onDismiss are the names some callers use for it.
 */
public interface DismissCallback extends Function0<Object> {
    Object run();

    /**
     * Implementors define only run; invoke, call and onDismiss all reach it.
     */
    @Override
    default Object invoke() {
        return run();
    }

    default Object call() {
        return run();
    }

    /**
     * The result of run is dropped.
     */
    default void onDismiss() {
        run();
    }
}
