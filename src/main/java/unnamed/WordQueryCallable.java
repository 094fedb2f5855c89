package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.LearnedWord;
import com.milaro.keyboard.data.database.UserWordFrequency;

/**
 * Runs one of four fixed learned-word queries on the given database; kind picks the query and the
 * two strings fill its placeholders in order.
 */
public final class WordQueryCallable implements Function {
    public final int kind;
    // Bound to the first placeholder of each query
    public final String firstValue;
    public final String normalizedWord;

    public WordQueryCallable(int kind, String firstValue, String normalizedWord) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.normalizedWord = normalizedWord;
    }

    /**
     * The parser argument is not stored, and this constructor always selects the single-row
     * lookup.
     */
    public WordQueryCallable(String firstValue, String normalizedWord, LearnedWordSourceParser sourceParser) {
        this.kind = 0;
        this.firstValue = firstValue;
        this.normalizedWord = normalizedWord;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int kind = this.kind;
            Object result = null;
            boolean exists = true;
            String second = this.normalizedWord;
            String first = this.firstValue;
            switch (kind) {
                case 0:
                    SQLiteConnection database = (SQLiteConnection) obj;
                    database.getClass();
                    // Placeholder order here is language_tag, then word_normalized.
                    SQLiteStatement statement = database.prepare("\n        SELECT * FROM learned_words \n        WHERE language_tag = ? \n        AND word_normalized = ?\n        LIMIT 1\n    ");
                    try {
                        statement.bindText(1, first);
                        statement.bindText(2, second);
                        // Column indexes are resolved before stepping, and this throws if any
                        // named column is absent.
                        int idColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "id");
                        int wordColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "word");
                        int normalizedColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "word_normalized");
                        int languageColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "language_tag");
                        int frequencyColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "frequency");
                        int sourceColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "source");
                        int characterCountColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "character_count");
                        int createdAtColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "created_at");
                        int lastUsedColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "last_used");
                        // Without a matching row the result stays null.
                        if (statement.step()) {
                            // frequency and character_count are read as long and narrowed to int.
                            LearnedWord learnedWord = new LearnedWord(statement.getLong(idColumn), statement.getText(wordColumn), statement.getText(normalizedColumn), statement.getText(languageColumn), (int) statement.getLong(frequencyColumn), LearnedWordSourceParser.parse(statement.getText(sourceColumn)), (int) statement.getLong(characterCountColumn), statement.getLong(createdAtColumn), statement.getLong(lastUsedColumn));
                            result = learnedWord;
                        }
                        return result;
                    } finally {
                        // The statement is closed on every path, including when an exception is
                        // thrown.
                        statement.close();
                    }
                case 1:
                    SQLiteConnection database2 = (SQLiteConnection) obj;
                    database2.getClass();
                    // Placeholder order here is word_normalized, then language_tag, which is the
                    // reverse of the other queries, so callers must pass the normalized word
                    // first.
                    SQLiteStatement statement2 = database2.prepare("\n        SELECT EXISTS(\n            SELECT 1 FROM learned_words \n            WHERE word_normalized = ? \n            AND language_tag = ?\n        )\n    ");
                    try {
                        statement2.bindText(1, first);
                        statement2.bindText(2, second);
                        // No row or a 0 gives false, and any other value gives true.
                        if (statement2.step()) {
                            if ((int) statement2.getLong(0) == 0) {
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                        return Boolean.valueOf(exists);
                    } finally {
                        statement2.close();
                    }
                case 2:
                    SQLiteConnection database3 = (SQLiteConnection) obj;
                    database3.getClass();
                    SQLiteStatement statement3 = database3.prepare("\n    DELETE FROM learned_words \n    WHERE language_tag = ? \n    AND word_normalized = ?\n");
                    try {
                        statement3.bindText(1, first);
                        statement3.bindText(2, second);
                        statement3.step();
                        // The result is the row count the connection reports after the delete,
                        // read before the statement is closed.
                        Integer changedRows = Integer.valueOf(Intrinsics.getChangedRowCount(database3));
                        return changedRows;
                    } finally {
                        statement3.close();
                    }
                default:
                    SQLiteConnection database4 = (SQLiteConnection) obj;
                    database4.getClass();
                    // Same placeholder order as the learned-word lookup: language_tag first.
                    SQLiteStatement statement4 = database4.prepare("\n        SELECT * FROM user_word_frequency\n        WHERE language_tag = ?\n        AND word_normalized = ?\n        LIMIT 1\n        ");
                    try {
                        statement4.bindText(1, first);
                        statement4.bindText(2, second);
                        int idColumn2 = AndroidUtilsKt.getColumnIndexOrThrow(statement4, "id");
                        int languageColumn2 = AndroidUtilsKt.getColumnIndexOrThrow(statement4, "language_tag");
                        int normalizedColumn2 = AndroidUtilsKt.getColumnIndexOrThrow(statement4, "word_normalized");
                        int frequencyColumn2 = AndroidUtilsKt.getColumnIndexOrThrow(statement4, "frequency");
                        int lastUsedColumn2 = AndroidUtilsKt.getColumnIndexOrThrow(statement4, "last_used");
                        if (statement4.step()) {
                            UserWordFrequency userWordFrequency = new UserWordFrequency(statement4.getLong(idColumn2), statement4.getText(languageColumn2), statement4.getText(normalizedColumn2), (int) statement4.getLong(frequencyColumn2), statement4.getLong(lastUsedColumn2));
                            result = userWordFrequency;
                        }
                        return result;
                    } finally {
                        statement4.close();
                    }
            }
        } catch (Throwable th) {
            // Exceptions, checked ones included, reach the caller unwrapped.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
