/*
 * Records a single use of a word: invoke passes the captured language tag, normalized word and
 * timestamp to IncrementFrequencyByAction.increment with a delta of 1. That call inserts the word
 * or adds one to its stored frequency.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/** Room-generated statement body of UserWordFrequencyDao_Impl.incrementFrequency: one more use of the word. */
public final class IncrementFrequencyAction implements Function1<SQLiteConnection, Object> {
    public final String languageTag;
    public final String normalizedWord;
    public final long timestamp;

    public IncrementFrequencyAction(String languageTag, String normalizedWord, long timestamp) {
        this.languageTag = languageTag;
        this.normalizedWord = normalizedWord;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        return IncrementFrequencyByAction.increment(connection, languageTag, normalizedWord, 1, timestamp);
    }
}
