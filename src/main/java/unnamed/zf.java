package unnamed;

import kotlin.ResultKt;

/**
 * Stands for kotlin.ResultKt under its shrunk name: d0 is throwOnFailure.
 */
public final class zf {
    private zf() {
    }

    public static void d0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
