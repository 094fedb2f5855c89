package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement bodies of UserWordBigramDao_Impl with no argument: kind 3 deletes every
 * bigram and returns the number deleted, any other kind counts them.
 */
public final class CountQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;

    public CountQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (kind == 3) {
            SQLiteStatement statement = connection.prepare("DELETE FROM user_word_bigram");
            try {
                // The statement is closed in finally even if step throws.
                statement.step();
            } finally {
                statement.close();
            }
            // Reads SQLite's changed-row count on this same connection, so it must come right
            // after the delete.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        }
        return ClipboardStatement.count(connection, "SELECT COUNT(*) FROM user_word_bigram");
    }
}
