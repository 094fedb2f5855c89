/*
 * Runs one of twelve fixed SQLite statements on the connection passed to execute, picked by kind
 * and bound with argument as its text parameter. Reads build a CustomKeyMapping, a list of
 * LearnedWord objects, a single string, a list of strings or an Integer count. Deletes return
 * whatever SharedHelpers.changedRowCount gives for the connection after the step. Each statement
 * is prepared, bound, stepped and closed in a finally block, and any throwable leaves execute
 * unchanged and unwrapped.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.CustomKeyMapping;
import com.milaro.keyboard.data.database.LearnedWord;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseTask implements ValueTransform {
    /**
     * Values 0 to 10 select their own statement; every other value, including negatives, reaches
     * the default DELETE by word_normalized.
     */
    public final int kind;
    /**
     * Bound as text to the statement's ? placeholders; case 8 binds it to both of its two
     * placeholders.
     */
    public final String argument;
    public DatabaseTask(final String argument, final int kind) {
        this.kind = kind;
        this.argument = argument;
    }
    public DatabaseTask(final int kind, final WordSourceConverter converter, final String argument) {
        this.kind = kind;
        this.argument = argument;
    }
    @Override
    public Object execute(final Object input) {
        try {
            final int kind = this.kind;
            // result stays null and iResult stays 0 as the fallbacks for the no-row cases below.
            Object result = null;
            int iResult = 0;
            String sql = argument;
            // kind selects the statement run on the connection
            switch (kind) {
                // Looks up one mapping by base_key; with no matching row the step fails and the
                // initial null is returned.
                case 0: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    String sql2 = "SELECT * FROM custom_key_mappings WHERE base_key = ? LIMIT 1";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        // Column positions are resolved by name once, before stepping, so the
                        // order of columns in SELECT * does not matter.
                        int columnIndex = AndroidUtilsKt.columnIndex(statement, "base_key");
                        int integer = AndroidUtilsKt.columnIndex(statement, "custom_symbol");
                        int index3 = AndroidUtilsKt.columnIndex(statement, "created_at");
                        if (statement.step()) {
                            final String sql3 = statement.getText(columnIndex);
                            final String sql4 = statement.getText(integer);
                            final long long2 = statement.getLong(index3);
                            result = new CustomKeyMapping(sql3, sql4, long2);
                        }
                        return result;
                    } finally {
                        // Closes the statement on the return path and also when binding, stepping
                        // or reading throws.
                        statement.close();
                    }
                }
                case 1: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    String sql2 = "DELETE FROM custom_key_mappings WHERE base_key = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        // step executes the DELETE, which yields no row; the row count is then
                        // read from the same connection before the statement is closed.
                        statement.step();
                        return SharedHelpers.changedRowCount(database);
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // Loads every learned word for one language tag in the order SQLite returns
                    // them; an unknown tag gives an empty list.
                    String sql2 = "SELECT * FROM learned_words WHERE language_tag = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        int index = AndroidUtilsKt.columnIndex(statement, "id");
                        int index2 = AndroidUtilsKt.columnIndex(statement, "word");
                        int text = AndroidUtilsKt.columnIndex(statement, "word_normalized");
                        int index4 = AndroidUtilsKt.columnIndex(statement, "language_tag");
                        int frequency2 = AndroidUtilsKt.columnIndex(statement, "frequency");
                        int frequencyUtil = AndroidUtilsKt.columnIndex(statement, "source");
                        int utilWord = AndroidUtilsKt.columnIndex(statement, "character_count");
                        int frequency = AndroidUtilsKt.columnIndex(statement, "created_at");
                        int lastUtil = AndroidUtilsKt.columnIndex(statement, "last_used");
                        List list = new ArrayList();
                        while (statement.step()) {
                            final long long3 = statement.getLong(index);
                            final String sql5 = statement.getText(index2);
                            final String sql6 = statement.getText(text);
                            final String sql7 = statement.getText(index4);
                            // frequency and character_count are read as 64-bit values and narrowed
                            // by the int cast, which keeps only the low 32 bits.
                            final int integer7 = (int) statement.getLong(frequency2);
                            // The stored source text becomes a LearnedWordSource through the
                            // static WordSourceConverter.toWordSource.
                            LearnedWordSource jsonObject = WordSourceConverter.toWordSource(statement.getText(frequencyUtil));
                            final int integer8 = (int) statement.getLong(utilWord);
                            final long long4 = statement.getLong(frequency);
                            final long long5 = statement.getLong(lastUtil);
                            list.add(new LearnedWord(long3, sql5, sql6, sql7, integer7, jsonObject, integer8, long4, long5));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 3: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // With several rows for the same word, LIMIT 1 keeps whichever row SQLite
                    // yields first.
                    String sql2 = "SELECT word_normalized FROM learned_words WHERE word = ? LIMIT 1";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        // Returns null both when no row matches and when the stored
                        // word_normalized is SQL NULL.
                        if (statement.step() && !statement.isNull(0)) {
                            return statement.getText(0);
                        }
                        return result;
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // DISTINCT lists each language tag holding this normalized word once; the list
                    // is empty if none do.
                    String sql2 = "SELECT DISTINCT language_tag FROM learned_words WHERE word_normalized = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        List list = new ArrayList();
                        while (statement.step()) {
                            list.add(statement.getText(0));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 5: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    String sql2 = "\n        SELECT COUNT(*) FROM learned_words\n        WHERE language_tag = ?\n    ";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        // COUNT(*) yields one row, so the fallback of 0 applies only if step
                        // yields none; the int is boxed to Integer.
                        return statement.step() ? (int) statement.getLong(0) : iResult;
                    } finally {
                        statement.close();
                    }
                }
                case 6: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // Removes all learned words for one language tag.
                    String sql2 = "DELETE FROM learned_words WHERE language_tag = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        statement.step();
                        return SharedHelpers.changedRowCount(database);
                    } finally {
                        statement.close();
                    }
                }
                case 7: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // Top 20 words for a tag by descending frequency; ties come back in no
                    // guaranteed order, and fewer rows give a shorter list.
                    String sql2 = "\n        SELECT * FROM learned_words \n        WHERE language_tag = ? \n        ORDER BY frequency DESC \n        LIMIT 20\n    ";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        int columnIndex = AndroidUtilsKt.columnIndex(statement, "id");
                        int utilWord = AndroidUtilsKt.columnIndex(statement, "word");
                        int integer9 = AndroidUtilsKt.columnIndex(statement, "word_normalized");
                        int index7 = AndroidUtilsKt.columnIndex(statement, "language_tag");
                        int lastUtil = AndroidUtilsKt.columnIndex(statement, "frequency");
                        int frequency3 = AndroidUtilsKt.columnIndex(statement, "source");
                        int frequency = AndroidUtilsKt.columnIndex(statement, "character_count");
                        int frequencyUtil = AndroidUtilsKt.columnIndex(statement, "created_at");
                        int lastUtil2 = AndroidUtilsKt.columnIndex(statement, "last_used");
                        List list = new ArrayList();
                        while (statement.step()) {
                            long long6 = statement.getLong(columnIndex);
                            String sql8 = statement.getText(utilWord);
                            String sql9 = statement.getText(integer9);
                            String sql10 = statement.getText(index7);
                            int integer10 = (int) statement.getLong(lastUtil);
                            LearnedWordSource jsonObject2 = WordSourceConverter.toWordSource(statement.getText(frequency3));
                            int integer11 = (int) statement.getLong(frequency);
                            long long7 = statement.getLong(frequencyUtil);
                            long long8 = statement.getLong(lastUtil2);
                            list.add(new LearnedWord(long6, sql8, sql9, sql10, integer10, jsonObject2, integer11, long7, long8));
                        }
                        return list;
                    } finally {
                        statement.close();
                    }
                }
                case 8: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    String sql2 = "\n        DELETE FROM user_word_bigram\n        WHERE word_a_normalized = ?\n        OR word_b_normalized = ?\n        ";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        // The same normalized word is bound to both placeholders, so a bigram is
                        // removed when it appears on either side.
                        statement.bindText(2, sql);
                        statement.step();
                        return SharedHelpers.changedRowCount(database);
                    } finally {
                        statement.close();
                    }
                }
                case 9: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // Clears all bigrams for one language tag.
                    String sql2 = "DELETE FROM user_word_bigram WHERE language_tag = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        statement.step();
                        return SharedHelpers.changedRowCount(database);
                    } finally {
                        statement.close();
                    }
                }
                case 10: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    // Clears all per-word frequency rows for one language tag.
                    String sql2 = "DELETE FROM user_word_frequency WHERE language_tag = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        statement.step();
                        return SharedHelpers.changedRowCount(database);
                    } finally {
                        statement.close();
                    }
                }
                // Reached for kind 11 and any other unmatched kind, so an out-of-range kind still
                // runs this DELETE.
                default: {
                    SQLiteConnection database = (SQLiteConnection) input;
                    String sql2 = "DELETE FROM user_word_frequency WHERE word_normalized = ?";
                    SQLiteStatement statement = database.prepare(sql2);
                    try {
                        statement.bindText(1, sql);
                        statement.step();
                        return SharedHelpers.changedRowCount(database);
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (final Throwable t) {
            // rethrowUnchecked never returns; the throw keyword only lets the compiler see that
            // this branch ends.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * T is inferred as RuntimeException at the call, so the unchecked cast lets a checked
     * exception leave execute without being declared or wrapped, keeping the original throwable.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
