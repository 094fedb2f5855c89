package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.UserWordFrequency;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Room-generated query body of UserWordFrequencyDao_Impl.getMostFrequentWords. */
public final class MostFrequentWordsQuery implements Function1<SQLiteConnection, Object> {
    public final String languageTag;
    public final int limit;
    public final int kind;

    public MostFrequentWordsQuery(String languageTag, int limit, int kind) {
        this.languageTag = languageTag;
        this.limit = limit;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM user_word_frequency WHERE language_tag = ? ORDER BY frequency DESC LIMIT ?");
        try {
            statement.bindText(1, languageTag);
            statement.bindLong(2, limit);
            return readWords(statement);
        } finally {
            statement.close();
        }
    }

    /** Reads every row of a SELECT * on user_word_frequency. */
    static List<UserWordFrequency> readWords(SQLiteStatement statement) {
        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language_tag");
        int wordColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word_normalized");
        int frequencyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
        int lastUsedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_used");
        List<UserWordFrequency> words = new ArrayList<>();
        while (statement.step()) {
            words.add(new UserWordFrequency(statement.getLong(idColumn), statement.getText(languageColumn),
                    statement.getText(wordColumn), (int) statement.getLong(frequencyColumn), statement.getLong(lastUsedColumn)));
        }
        return words;
    }
}
