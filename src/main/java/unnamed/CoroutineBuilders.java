/*
 * Holds no state: each static method forwards straight to the library call that the class comment
 * names. In launch, only bit 1 of defaults is read, and the start mode is always
 * CoroutineStart.DEFAULT. For example, ConfirmActionListener calls launch(scope, null, block, 3).
 * Since 3 & 1 is 1, EmptyCoroutineContext replaces the null, so no null context reaches
 * BuildersKt.
 */
package unnamed;

import android.content.Context;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

/**
 * One name for members of several real classes: launch / launch$default / launchJob are
 * kotlinx.coroutines.BuildersKt.launch with its defaults (bit 1 of defaults: empty context, bit 2:
 * default start), scopeOf is CoroutineScopeKt.CoroutineScope, execSql / execSQL run one statement
 * (androidx.sqlite.SQLite.execSQL or SupportSQLiteDatabase.execSQL), the context-fix flag and
 * checkState are Hilt's (FragmentGetContextFix, dagger.hilt.internal.Preconditions),
 * buildDescriptor is kotlinx.serialization's buildSerialDescriptor with an empty builder and
 * coerceIn is kotlin.ranges.RangesKt's.
 */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    /**
     * Same body as launch: it passes all four arguments on unchanged, so both names give the same
     * Job.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return launch(scope, context, block, defaults);
    }

    /**
     * Behaves like launch(scope, anything, block, 1): the context argument is never read.
     */
    public static Job launchJob(CoroutineScope scope, Function2 block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * The returned scope gets a fresh Job when context holds none, so cancelling the scope cancels
     * what it launched.
     */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * The four execution overloads are chosen by the static type of the first argument.
     * SupportSQLiteDatabase uses the support API and SQLiteConnection uses the driver API. Each
     * runs the statement at once and returns nothing.
     */
    public static void execSql(SupportSQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }

    public static void execSql(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    public static void execSQL(SupportSQLiteDatabase database, String sql) {
        database.execSQL(sql);
    }

    public static void execSQL(SQLiteConnection connection, String sql) {
        SQLite.execSQL(connection, sql);
    }

    /**
     * These three names all return the same Hilt flag for context and differ only in name.
     */
    public static boolean isGetContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static boolean isContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    public static boolean contextFixFlag(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    /**
     * Throws IllegalStateException carrying message when expression is false; otherwise it does
     * nothing.
     */
    public static void checkState(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }

    public static SerialDescriptor buildDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters) {
        // The builder lambda adds no elements or annotations, so the descriptor has only the given
        // name, kind and type parameters.
        return SerialDescriptorsKt.buildSerialDescriptor(serialName, kind, typeParameters, builder -> Unit.INSTANCE);
    }

    /**
     * Clamps value into the range, for example coerceIn(15, 0, 10) is 10 and coerceIn(-3, 0, 10)
     * is 0; it throws IllegalArgumentException when minimum exceeds maximum.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
