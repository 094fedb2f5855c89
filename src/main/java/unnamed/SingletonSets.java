/*
 * Gathers static forwards to Room and Kotlin library functions for Java callers. performSuspending
 * and execute both run block on the database through Room's DBUtil, taking the continuation and
 * block first. The remaining methods close a resource and build sets.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function1;

/**
 * Stands for several library statics: androidx.room.util.DBUtil.performSuspending (performSuspending
 * and execute, arguments in another order), kotlin.jdk7.AutoCloseableKt.closeFinally, and the
 * kotlin set helpers SetsKt.setOf (of), SetsKt.build (build) and CollectionsKt.toSet (toSet).
 */
public final class SingletonSets {
    private SingletonSets() {
    }

    /**
     * The arguments arrive in a different order than DBUtil takes them: this call reorders them to
     * database, isReadOnly, inTransaction, block, continuation.
     */
    public static Object performSuspending(Continuation continuation, Function1 block, RoomDatabase database, boolean isReadOnly, boolean inTransaction) {
        return DBUtil.performSuspending(database, isReadOnly, inTransaction, block, continuation);
    }

    /**
     * Makes the same call as performSuspending, so both names reach one code path.
     */
    public static Object execute(Continuation continuation, Function1 block, RoomDatabase database, boolean isReadOnly, boolean inTransaction) {
        return DBUtil.performSuspending(database, isReadOnly, inTransaction, block, continuation);
    }

    /**
     * Closes resource. When cause is non-null, an exception thrown by close is added to cause as
     * suppressed rather than replacing it.
     */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        AutoCloseableKt.closeFinally(resource, cause);
    }

    public static Set of(Object element) {
        return SetsKt.setOf(element);
    }

    public static Set build(Set builder) {
        return SetsKt.build(builder);
    }

    public static Set toSet(Iterable elements) {
        return CollectionsKt.toSet(elements);
    }
}
