package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement bodies of ClipboardDao_Impl taking one int: kind 0 reads the value
 * newest unpinned items, kind 1 deletes the unpinned items beyond the value newest ones.
 */
public final class IntArgStatement implements Function1<SQLiteConnection, Object> {
    public final int value;
    public final int kind;

    public IntArgStatement(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 0) {
            // Pinned items are never returned. Value 20 gives the 20 newest, 0 gives none, and a
            // negative value means no limit in SQLite.
            SQLiteStatement statement = connection.prepare("SELECT * FROM clipboard_items WHERE is_pinned = 0 ORDER BY timestamp DESC LIMIT ?");
            try {
                statement.bindLong(1, value);
                return ClipboardStatement.readItems(statement);
            } finally {
                // Closed after reading, whether reading succeeds or throws.
                statement.close();
            }
        }
        // Pinned items are never deleted. Value 0 empties the subquery, so every unpinned item is
        // deleted; a negative value keeps them all.
        ClipboardStatement.changeWithLong(connection,
                "DELETE FROM clipboard_items WHERE is_pinned = 0 AND id NOT IN (SELECT id FROM clipboard_items WHERE is_pinned = 0 ORDER BY timestamp DESC LIMIT ?)",
                value);
        return Unit.INSTANCE;
    }
}
