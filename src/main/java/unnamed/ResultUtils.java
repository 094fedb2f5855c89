package unnamed;

import android.content.Context;
import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/**
 * One name for members of several real classes: throwOnFailure is kotlin.ResultKt's, listOf is
 * kotlin.collections.CollectionsKt's, deleteDatabase is Context.deleteDatabase on the app's
 * database file (KeyboardDatabase.DATABASE_NAME).
 */
public final class ResultUtils {
    /**
     * Must equal KeyboardDatabase.DATABASE_NAME, or deleteDatabase removes no file of the app's
     * database.
     */
    private static final String DATABASE_NAME = "keyboard_database";

    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * Context.deleteDatabase removes the file together with its journal. It returns false when
     * nothing was deleted.
     */
    public static boolean deleteDatabase(Context context) {
        return context.deleteDatabase(DATABASE_NAME);
    }
}
