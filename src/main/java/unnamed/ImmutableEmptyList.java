/*
 * Holds one shared, read-only empty List from Kotlin's emptyList, for any caller that needs an
 * empty list.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.EmptyList. */
public final class ImmutableEmptyList {
    public static final List INSTANCE = CollectionsKt.emptyList();

    private ImmutableEmptyList() {
    }
}
