/*
 * Keeps one shared empty, read-only Kotlin list and exposes it under four static field names, so
 * each name reads that same instance.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Stands for kotlin.collections.EmptyList, read under several field names. */
public final class EmptyListValue {
    public static final List INSTANCE = CollectionsKt.emptyList();
    public static final List EMPTY = INSTANCE;
    public static final List list = INSTANCE;
    public static final List value = INSTANCE;

    private EmptyListValue() {
    }
}
