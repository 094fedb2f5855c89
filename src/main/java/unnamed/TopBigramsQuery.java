/*
 * Runs one query on a Room connection and maps each row into a UserWordBigram. It selects one
 * language's bigram rows, ordered by frequency with the highest first and capped at limit. The
 * statement is closed in the finally block whether mapping succeeds or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.UserWordBigram;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Room-generated query body of UserWordBigramDao_Impl.getTopBigrams: a language's most used pairs. */
public final class TopBigramsQuery implements Function1<SQLiteConnection, Object> {
    public final String languageTag;
    public final int limit;
    public final int kind;

    public TopBigramsQuery(String languageTag, int limit, int kind) {
        this.languageTag = languageTag;
        this.limit = limit;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM user_word_bigram WHERE language_tag = ? ORDER BY frequency DESC LIMIT ?");
        try {
            statement.bindText(1, languageTag);
            // Binding is 1-based: index 1 is the language tag and 2 the LIMIT. In SQLite a
            // negative limit means no upper bound.
            statement.bindLong(2, limit);
            // Column positions are resolved by name once, before stepping, and each lookup throws
            // if the result has no such column.
            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language_tag");
            int wordAColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word_a_normalized");
            int wordBColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word_b_normalized");
            int frequencyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            int lastUsedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_used");
            List<UserWordBigram> bigrams = new ArrayList<>();
            // step returns false after the last row, so a language with no rows yields an empty
            // list.
            while (statement.step()) {
                // frequency is narrowed from long to int, so a stored value beyond int range would
                // wrap.
                bigrams.add(new UserWordBigram(statement.getLong(idColumn), statement.getText(languageColumn),
                        statement.getText(wordAColumn), statement.getText(wordBColumn),
                        (int) statement.getLong(frequencyColumn), statement.getLong(lastUsedColumn)));
            }
            return bigrams;
        } finally {
            statement.close();
        }
    }
}
