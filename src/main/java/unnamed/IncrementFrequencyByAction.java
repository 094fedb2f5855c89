/*
 * Adds delta uses of a normalized word to user_word_frequency in one upsert keyed by language tag
 * and word. The constructor captures the arguments, and invoke forwards them to the static
 * increment. IncrementFrequencyAction also calls increment, with a delta of 1.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement body of UserWordFrequencyDao_Impl.incrementFrequencyBy: adds delta uses
 * of the word, inserting it on its first use.
 */
public final class IncrementFrequencyByAction implements Function1<SQLiteConnection, Object> {
    public final String languageTag;
    public final String normalizedWord;
    public final int delta;
    public final long timestamp;

    public IncrementFrequencyByAction(String languageTag, String normalizedWord, int delta, long timestamp) {
        this.languageTag = languageTag;
        this.normalizedWord = normalizedWord;
        this.delta = delta;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        return increment(connection, languageTag, normalizedWord, delta, timestamp);
    }

    static Integer increment(SQLiteConnection connection, String languageTag, String normalizedWord, int delta, long timestamp) {
        // When a row clashes on the key, the delta is added to the stored frequency and last_used
        // takes the new timestamp; a stored 7 with delta 3 becomes 10.
        SQLiteStatement statement = connection.prepare(
                "INSERT INTO user_word_frequency (language_tag, word_normalized, frequency, last_used) VALUES (?, ?, ?, ?) "
                        + "ON CONFLICT(language_tag, word_normalized) DO UPDATE SET frequency = frequency + excluded.frequency, last_used = excluded.last_used");
        try {
            statement.bindText(1, languageTag);
            statement.bindText(2, normalizedWord);
            // The delta is bound as it is, so a negative delta lowers an existing count and is
            // stored as the count on a first insert.
            statement.bindLong(3, delta);
            statement.bindLong(4, timestamp);
            statement.step();
        } finally {
            statement.close();
        }
        // Returns the connection's changed-row count through Room's helper, read after the
        // statement has been closed.
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
