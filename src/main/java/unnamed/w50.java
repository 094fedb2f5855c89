package unnamed;

import kotlin.jvm.functions.Function2;

/** Stands for kotlin.jvm.functions.Function2 under its shrunk name: d is invoke. */
public interface w50 extends Function2<Object, Object, Object> {
    Object d(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return d(p1, p2);
    }
}
