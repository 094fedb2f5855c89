package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement body of UserWordBigramDao_Impl.pruneStaleEntries: deletes the pairs last
 * used before the cutoff time and returns how many went.
 */
public final class PruneQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public final long cutoff;

    public PruneQuery(int kind, long cutoff) {
        this.kind = kind;
        this.cutoff = cutoff;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // The cutoff binds to the single placeholder. The comparison is strict, so a pair last
        // used exactly at the cutoff is kept.
        return ClipboardStatement.changeWithLong(connection, "DELETE FROM user_word_bigram WHERE last_used < ?", cutoff);
    }
}
