package unnamed;

import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Every kind, 0 included, returns the same TextBreaker.getInstance call for the default
        // LocaleTag. The DEBUG reads do not affect the result.
        switch (kind) {
            case 0:
                {
                    boolean debug = TextBreaker.DEBUG;
                    return TextBreaker.getInstance(LocaleTag.getDefault(), 0);
                }
            default:
                {
                    boolean debug = TextBreaker.DEBUG;
                    return TextBreaker.getInstance(LocaleTag.getDefault(), 0);
                }
        }
    }
}
