package unnamed;

import android.content.Context;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * One name for members of several real classes: launch is kotlinx.coroutines.BuildersKt.launch
 * with its defaults (bit 1 of defaults: empty context, bit 2: default start), withContext is the
 * blocking BuildersKt.runBlocking (it takes no continuation), the column lookups
 * are androidx.room.util.SQLiteStatementUtil's, isGetContextFixDisabled is Hilt's
 * FragmentGetContextFix check and checkState is dagger.hilt.internal.Preconditions'.
 */
public final class AndroidUtilsKt {
    private AndroidUtilsKt() {
    }

    /**
     * Only bit 1 is read, so the start is always CoroutineStart.DEFAULT. With defaults 3, context
     * is ignored and the block starts dispatched.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    /** Guess: launch in a fresh CoroutineScope(scopeContext), with the given context and start. */
    public static Job launchUndispatched(CoroutineContext scopeContext, CoroutineContext context, CoroutineStart start,
            Function2 block) {
        // Unless scopeContext holds a Job, the new scope has no parent, so only the returned Job
        // can cancel the coroutine.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scopeContext), context, start, block);
    }

    /** The blocking form (runBlocking): the caller waits here, so it may be interrupted. */
    public static Object withContext(CoroutineContext context, Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    /**
     * Same as getColumnIndexOrThrow: throws IllegalArgumentException when the statement has no
     * such column.
     */
    public static int columnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    public static int getColumnIndex(SQLiteStatement statement, String name) {
        // Returns -1 instead of throwing when the column is absent.
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }

    public static boolean isGetContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static void checkState(boolean expression, String message) {
        // Throws IllegalStateException with message when expression is false.
        Preconditions.checkState(expression, message);
    }
}
