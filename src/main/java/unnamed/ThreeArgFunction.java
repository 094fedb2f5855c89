package unnamed;

import kotlin.jvm.functions.Function3;

/** Stands for kotlin.jvm.functions.Function3. */
public interface ThreeArgFunction extends Function3<Object, Object, Object, Object> {
}
