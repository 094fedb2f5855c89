package unnamed;

import androidx.room.util.FtsTableInfo;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/**
 * One name for members of several real classes: the list helpers are
 * kotlin.collections.CollectionsKt's (listOf, createListBuilder, build), parseSqlSet reads the
 * options of an FTS CREATE statement through androidx.room.util.FtsTableInfo.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static <T> List<T> languageList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <E> List<E> createList() {
        // A mutable builder; pass it to toList once it is filled.
        return CollectionsKt.createListBuilder();
    }

    public static <E> List<E> toList(List<E> builder) {
        // After build, the list is read-only and further adds throw.
        return CollectionsKt.build(builder);
    }

    public static Set<String> parseSqlSet(String createSql) {
        // Name and columns are left empty because only the options parsed from createSql are read.
        return new FtsTableInfo("", Collections.<String>emptySet(), createSql).options;
    }
}
