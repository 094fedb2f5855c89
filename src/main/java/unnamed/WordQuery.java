package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement bodies of UserWordFrequencyDao_Impl with no argument: kind 6 deletes
 * every row and returns the number deleted, any other kind counts the rows.
 */
public final class WordQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public WordQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 6) {
            SQLiteStatement statement = connection.prepare("DELETE FROM user_word_frequency");
            try {
                // The statement is closed even when step throws.
                statement.step();
            } finally {
                statement.close();
            }
            // Read on the same connection right after the DELETE, before any other statement runs
            // on it.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        }
        // Every kind other than 6 counts the rows.
        return ClipboardStatement.count(connection, "SELECT COUNT(*) FROM user_word_frequency");
    }
}
