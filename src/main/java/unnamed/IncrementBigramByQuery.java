/*
 * Adds a count of uses to a word pair in user_word_bigram with one upsert. The constructor
 * captures the arguments, and invoke passes them to the static increment. IncrementBigramQuery
 * also calls increment, with a count of 1. The row is keyed by language tag and both normalized
 * words: the first use inserts it with the given count, and later uses add to it.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated statement body of UserWordBigramDao_Impl.incrementBigramBy: adds increment uses of
 * the pair, inserting it on its first use.
 */
public final class IncrementBigramByQuery implements Function1<SQLiteConnection, Object> {
    public final String languageTag;
    public final String firstWord;
    public final String secondWord;
    public final int increment;
    public final long timestamp;

    public IncrementBigramByQuery(String languageTag, String firstWord, String secondWord, int increment, long timestamp) {
        this.languageTag = languageTag;
        this.firstWord = firstWord;
        this.secondWord = secondWord;
        this.increment = increment;
        this.timestamp = timestamp;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        return increment(connection, languageTag, firstWord, secondWord, increment, timestamp);
    }

    static Integer increment(SQLiteConnection connection, String languageTag, String firstWord, String secondWord, int increment, long timestamp) {
        // When a row clashes on the three key columns, the new row's frequency is added to the
        // stored one and last_used is overwritten; for example, a stored 3 plus an increment of 2
        // gives 5.
        SQLiteStatement statement = connection.prepare(
                "INSERT INTO user_word_bigram (language_tag, word_a_normalized, word_b_normalized, frequency, last_used) VALUES (?, ?, ?, ?, ?) "
                        + "ON CONFLICT(language_tag, word_a_normalized, word_b_normalized) DO UPDATE SET frequency = frequency + excluded.frequency, last_used = excluded.last_used");
        // The finally block closes the prepared statement even when binding or stepping throws.
        try {
            statement.bindText(1, languageTag);
            statement.bindText(2, firstWord);
            statement.bindText(3, secondWord);
            statement.bindLong(4, increment);
            statement.bindLong(5, timestamp);
            statement.step();
        } finally {
            statement.close();
        }
        // The result is the connection's changed-row count, read through Room's helper after the
        // statement is closed.
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
