package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement body of UserWordFrequencyDao_Impl.enforceMaxRows: keeps the maxRows most
 * used (then most recent) words and returns how many rows went.
 */
public final class EnforceMaxRowsAction implements Function1<SQLiteConnection, Object> {
    public final int maxRows;
    public final int kind;

    public EnforceMaxRowsAction(int maxRows, int kind) {
        this.maxRows = maxRows;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Equal frequencies keep the most recently used row. A maxRows of 0 deletes every row; a
        // negative one makes SQLite's LIMIT unbounded, so nothing goes.
        return ClipboardStatement.changeWithLong(connection,
                "DELETE FROM user_word_frequency WHERE id NOT IN (SELECT id FROM user_word_frequency ORDER BY frequency DESC, last_used DESC LIMIT ?)",
                maxRows);
    }
}
