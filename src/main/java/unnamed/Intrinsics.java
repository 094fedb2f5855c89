package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * One name for members of several real classes: areEqual and throwUninitialized (the
 * uninitialized-property throw) are kotlin.jvm.internal.Intrinsics', viewModelScope is androidx.lifecycle.ViewModelKt's,
 * createScope makes a kotlinx MutableSharedFlow() with no replay or buffer, createJob a kotlinx
 * CompletableDeferred() and getChangedRowCount is androidx.room.util.SQLiteConnectionUtil's
 * getTotalChangedRows.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-aware: two nulls are equal, and null never equals a non-null value.
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        // Always throws UninitializedPropertyAccessException naming the property.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        // Cancelled when the view model is cleared.
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static <T> MutableSharedFlow<T> createScope() {
        // No replay and no buffer: emit suspends until every current collector takes the value.
        // With no collector, emit returns at once and the value is lost.
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    public static <T> CompletableDeferred<T> createJob() {
        // No parent job, so cancelling the caller's scope does not cancel it.
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    public static int getChangedRowCount(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
