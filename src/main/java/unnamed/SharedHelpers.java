/*
 * Forwards to Room's getTotalChangedRows for Java callers, giving the count of rows changed
 * through the given SQLite connection.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

/** Stands for androidx.room.util.SQLiteConnectionUtil (changedRowCount = getTotalChangedRows). */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    public static int changedRowCount(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
