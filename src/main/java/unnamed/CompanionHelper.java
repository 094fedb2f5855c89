package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.reflect.KClass;

/** UserWordBigramDao_Impl.Companion: the DAO needs no type converter. */
public final class CompanionHelper {
    /**
     * Empty list: Room needs no type converters for this DAO.
     */
    public List<KClass<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
