/*
 * Each instance runs one fixed SQL statement on the connection it is invoked with and returns a
 * boxed count, Unit, or a list of ClipboardItem. count and changeWithLong prepare and close their
 * own statement. readItems only steps a statement that its caller has prepared and will close.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.ClipboardItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement bodies of ClipboardDao_Impl that take no argument: 0 counts the unpinned
 * items, 1 deletes them, 2 counts all items, 3 reads the pinned items, newest first.
 */
public final class ClipboardStatement implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public ClipboardStatement(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Any kind other than 0, 1 or 2 falls through to default and reads the pinned items.
        switch (kind) {
            case 0:
                return count(connection, "SELECT COUNT(*) FROM clipboard_items WHERE is_pinned = 0");
            case 1: {
                SQLiteStatement statement = connection.prepare("DELETE FROM clipboard_items WHERE is_pinned = 0");
                try {
                    statement.step();
                    // Returns Unit because a Function1 must yield a value even for a plain write.
                    return Unit.INSTANCE;
                } finally {
                    statement.close();
                }
            }
            case 2:
                return count(connection, "SELECT COUNT(*) FROM clipboard_items");
            default: {
                SQLiteStatement statement = connection.prepare("SELECT * FROM clipboard_items WHERE is_pinned = 1 ORDER BY timestamp DESC");
                try {
                    return readItems(statement);
                } finally {
                    statement.close();
                }
            }
        }
    }

    static Integer count(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // If step finds no row, the count is 0. The long result is narrowed to int.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    /** Reads every row of a SELECT * on clipboard_items. */
    static List<ClipboardItem> readItems(SQLiteStatement statement) {
        // Column indexes are looked up by name once, before the loop. A missing column throws here
        // instead of reading the wrong field.
        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int contentColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
        int hashColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_hash");
        int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
        int pinnedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_pinned");
        List<ClipboardItem> items = new ArrayList<>();
        while (statement.step()) {
            // is_pinned is stored as an integer, and any nonzero value reads as pinned.
            // content_hash is narrowed to int.
            items.add(new ClipboardItem(statement.getLong(idColumn), statement.getText(contentColumn),
                    (int) statement.getLong(hashColumn), statement.getLong(timestampColumn),
                    statement.getLong(pinnedColumn) != 0L));
        }
        return items;
    }

    /** Runs a write that binds one long and returns how many rows it changed. */
    static Integer changeWithLong(SQLiteConnection connection, String sql, long value) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Binding is 1-based, so this fills the first ? placeholder in sql.
            statement.bindLong(1, value);
            statement.step();
        } finally {
            statement.close();
        }
        // The changed-row count is read from the connection, after the statement has already been
        // closed.
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
