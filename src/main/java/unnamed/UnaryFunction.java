package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands for kotlin.jvm.functions.Function1 (raw, as kotlin.jvm.internal.FunctionReferenceImpl
 * implements the raw function types).
 */
public interface UnaryFunction extends Function1 {
}
