package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement body of UserWordFrequencyDao_Impl.pruneStaleEntries: deletes the words
 * last used before the given time and returns how many went.
 */
public final class PruneStaleEntriesAction implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final long timestamp;

    public PruneStaleEntriesAction(int kind, long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // The timestamp binds to the single placeholder. The comparison is strict, so a word last
        // used exactly at that time stays in the table.
        return ClipboardStatement.changeWithLong(connection, "DELETE FROM user_word_frequency WHERE last_used < ?", timestamp);
    }
}
