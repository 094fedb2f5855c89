/*
 * Reads one table's schema through Room's TableInfo.read on an open SQLite connection and wraps
 * the result in a TableSchema.
 */
package unnamed;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

/** Stands for androidx.room.util.TableInfo.Companion.read(connection, tableName). */
public final class TableInfoReader {
    private TableInfoReader() {
    }

    public static TableSchema read(SQLiteConnection connection, String tableName) {
        return new TableSchema(TableInfo.read(connection, tableName));
    }
}
