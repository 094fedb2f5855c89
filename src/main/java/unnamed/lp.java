package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/** Stands for kotlinx.serialization.internal.PluginHelperInterfacesKt: o = EMPTY_SERIALIZER_ARRAY. */
public final class lp {
    public static final KSerializer<?>[] o = PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    private lp() {
    }
}
