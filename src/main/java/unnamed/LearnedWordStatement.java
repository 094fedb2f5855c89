/*
 * Runs one of eight learned_words statements on a Room connection, chosen by kind when Room
 * invokes the object. The three fields carry each statement's arguments: a language tag or
 * normalized word, a second normalized word, and a limit, time cutoff or timestamp. Reads turn
 * rows into LearnedWord lists through readWords. Writes return the changed-row count Room reads
 * from the connection, except the index rebuild, which returns Unit. Each statement this class
 * prepares itself is closed in a finally block, so an exception while binding or stepping still
 * releases it.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.LearnedWord;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Statement bodies of LearnedWordDao_Impl beside those of DatabaseTask, LearnedWordQuery and
 * WordQueryCallable, picked by kind: 0 most frequent words of a language, 1 count of all words,
 * 2 every word, 3 cleanup of rarely used old words, 4 delete by normalized word, 5 delete all,
 * 6 rebuild of the full-text index, 7 one more use of a word. Values are bound, never spliced in.
 */
public final class LearnedWordStatement implements Function1<SQLiteConnection, Object> {
    /**
     * Selects the statement; any value outside 0 to 6 runs the use-count update, not only 7.
     */
    public final int kind;
    /**
     * Kinds 0 and 7 use it as the language tag and kind 4 as the normalized word; the other kinds
     * ignore it.
     */
    public final String first;
    /**
     * Only the use-count update reads it, as the normalized word to match.
     */
    public final String second;
    /**
     * Kind 0's row limit, kind 3's last_used cutoff and the update's new last_used; the other
     * kinds ignore it.
     */
    public final long number;

    public LearnedWordStatement(int kind, String first, String second, long number) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.number = number;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        switch (kind) {
            case 0: {
                // Ties in frequency put the larger last_used first, e.g. two words at frequency 5
                // come most recently used first.
                SQLiteStatement statement = connection.prepare("SELECT * FROM learned_words WHERE language_tag = ? ORDER BY frequency DESC, last_used DESC LIMIT ?");
                try {
                    statement.bindText(1, first);
                    statement.bindLong(2, number);
                    return readWords(statement);
                } finally {
                    statement.close();
                }
            }
            case 1:
                return ClipboardStatement.count(connection, "SELECT COUNT(*) FROM learned_words");
            case 2: {
                // Orders by language, then most frequent first within each language; there is no
                // limit, so the whole table is read into memory.
                SQLiteStatement statement = connection.prepare("SELECT * FROM learned_words ORDER BY language_tag, frequency DESC");
                try {
                    return readWords(statement);
                } finally {
                    statement.close();
                }
            }
            case 3:
                // Removes only words used fewer than two times whose last_used is below number; a
                // word used twice survives however old it is.
                return ClipboardStatement.changeWithLong(connection, "DELETE FROM learned_words WHERE frequency < 2 AND last_used < ?", number);
            case 4:
                return change(connection, "DELETE FROM learned_words WHERE word_normalized = ?", first);
            case 5:
                return change(connection, "DELETE FROM learned_words");
            case 6:
                // SQLite's full-text 'rebuild' command re-creates the index of learned_words_fts;
                // the row count change gives back is dropped.
                change(connection, "INSERT INTO learned_words_fts(learned_words_fts) VALUES('rebuild')");
                return Unit.INSTANCE;
            default: {
                // Counts one more use: frequency grows by one and last_used becomes number. A word
                // missing for that language changes no row, so the result is 0 and nothing is
                // inserted.
                SQLiteStatement statement = connection.prepare("UPDATE learned_words SET frequency = frequency + 1, last_used = ? WHERE language_tag = ? AND word_normalized = ?");
                try {
                    statement.bindLong(1, number);
                    statement.bindText(2, first);
                    statement.bindText(3, second);
                    statement.step();
                } finally {
                    statement.close();
                }
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            }
        }
    }

    /**
     * Binds values as text to placeholders 1, 2 and on, in order, steps once and reports the
     * changed rows. With no values it runs the SQL as written, as delete-all and the rebuild do.
     */
    private static Integer change(SQLiteConnection connection, String sql, String... values) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            for (int i = 0; i < values.length; i++) {
                statement.bindText(i + 1, values[i]);
            }
            statement.step();
        } finally {
            statement.close();
        }
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }

    /** Reads every row of a SELECT * on learned_words. */
    static List<LearnedWord> readWords(SQLiteStatement statement) {
        // Column positions are looked up by name once, before the loop, and a missing column
        // throws, so the SELECT must return all nine columns, in any order.
        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int wordColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word");
        int normalizedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word_normalized");
        int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language_tag");
        int frequencyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
        int sourceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source");
        int characterCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "character_count");
        int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
        int lastUsedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_used");
        List<LearnedWord> words = new ArrayList<>();
        // Each step moves to the next row until none is left, and an empty result gives an empty
        // list. The statement stays open, because its caller closes it.
        while (statement.step()) {
            // frequency and character_count are narrowed to int. A source text that names no
            // LearnedWordSource makes parse throw, which aborts the whole read.
            words.add(new LearnedWord(statement.getLong(idColumn), statement.getText(wordColumn),
                    statement.getText(normalizedColumn), statement.getText(languageColumn),
                    (int) statement.getLong(frequencyColumn), LearnedWordSourceParser.parse(statement.getText(sourceColumn)),
                    (int) statement.getLong(characterCountColumn), statement.getLong(createdAtColumn),
                    statement.getLong(lastUsedColumn)));
        }
        return words;
    }
}
