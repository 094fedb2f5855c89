package unnamed;

import com.ibm.icu.impl.ICUDebug;
import com.ibm.icu.text.BreakIterator;
import com.ibm.icu.util.ULocale;
import java.util.function.Supplier;

public final class DefaultValueSupplier implements Supplier {
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Every kind, 0 included, returns a new character BreakIterator for the default ULocale.
        // The DEBUG reads do not affect the result.
        switch (kind) {
            case 0:
                {
                    boolean debug = ICUDebug.enabled("breakiterator");
                    return BreakIterator.getCharacterInstance(ULocale.getDefault());
                }
            default:
                {
                    boolean debug = ICUDebug.enabled("breakiterator");
                    return BreakIterator.getCharacterInstance(ULocale.getDefault());
                }
        }
    }
}
