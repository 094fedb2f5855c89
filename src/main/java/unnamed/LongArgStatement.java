package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Room-generated statement body of ClipboardDao_Impl taking one long: kind 0 deletes the item with that id. */
public final class LongArgStatement implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final long value;

    public LongArgStatement(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // kind is not read: every kind deletes by id. An id with no row changes nothing, and the
        // count is dropped.
        ClipboardStatement.changeWithLong(connection, "DELETE FROM clipboard_items WHERE id = ?", value);
        return Unit.INSTANCE;
    }
}
