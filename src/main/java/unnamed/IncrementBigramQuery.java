/*
 * Records a single use of a word pair: invoke hands the captured language tag, both words and
 * timestamp to IncrementBigramByQuery.increment with a count of 1. That upsert then inserts the
 * pair or adds one to its stored frequency.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/** Room-generated statement body of UserWordBigramDao_Impl.incrementBigram: one more use of the pair. */
public final class IncrementBigramQuery implements Function1<SQLiteConnection, Object> {
    public final String languageTag;
    public final String firstWord;
    public final String secondWord;
    public final long timestamp;

    public IncrementBigramQuery(String languageTag, String firstWord, String secondWord, long timestamp) {
        this.languageTag = languageTag;
        this.firstWord = firstWord;
        this.secondWord = secondWord;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        return IncrementBigramByQuery.increment(connection, languageTag, firstWord, secondWord, 1, timestamp);
    }
}
