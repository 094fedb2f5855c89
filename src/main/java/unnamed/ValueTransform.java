package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands for kotlin.jvm.functions.Function1; execute is the name its implementors give invoke. */
public interface ValueTransform extends Function1<Object, Object> {
    Object execute(Object input);

    /**
     * Forwards to execute, so implementors override only execute.
     */
    @Override
    default Object invoke(Object input) {
        return execute(input);
    }
}
