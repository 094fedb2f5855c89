package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Room-generated statement body of ClipboardDao_Impl.updatePinned: sets is_pinned of one item. */
public final class PinStatement implements Function1<SQLiteConnection, Object> {
    public final long id;
    public final boolean pinned;

    public PinStatement(long id, boolean pinned) {
        this.id = id;
        this.pinned = pinned;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE clipboard_items SET is_pinned = ? WHERE id = ?");
        try {
            statement.bindLong(1, pinned ? 1L : 0L);
            statement.bindLong(2, id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
