/*
 * Runs the prepared word lookup for one language on the connection it is given, and returns what
 * MostFrequentWordsQuery.readWords reads from the result rows.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Room-generated query body of UserWordFrequencyDao_Impl.findWords: sql holds one placeholder for the
 * language and one per word, bound in that order.
 */
public final class FindWordsQuery implements Function1<SQLiteConnection, Object> {
    public final String sql;
    public final String languageTag;
    public final List words;
    public final int kind;

    public FindWordsQuery(String sql, String languageTag, List words, int kind) {
        this.sql = sql;
        this.languageTag = languageTag;
        this.words = words;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, languageTag);
            // Word placeholders start at 2 because index 1 holds the language. For the words [a,
            // b], a binds to 2 and b to 3. An empty list binds only the language.
            int index = 2;
            for (Object word : words) {
                statement.bindText(index++, (String) word);
            }
            return MostFrequentWordsQuery.readWords(statement);
        } finally {
            statement.close();
        }
    }
}
