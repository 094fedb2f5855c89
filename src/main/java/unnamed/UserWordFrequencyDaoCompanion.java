package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.reflect.KClass;

/** UserWordFrequencyDao_Impl.Companion: the DAO needs no type converter. */
public final class UserWordFrequencyDaoCompanion {
    /**
     * Always the same empty, unmodifiable list, since no type converter is needed.
     */
    public List<KClass<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
