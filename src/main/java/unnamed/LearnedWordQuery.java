/*
 * Runs a single SQL read on a SQLiteConnection, choosing among four queries by kind. Each query
 * binds firstParam, secondParam and limit to its three placeholders in order. It then steps
 * through every row into a new list and closes the statement in a finally block, even when binding
 * or reading throws. The results are WordFrequency pairs for frequent words, LearnedWord rows for
 * full-text and prefix searches, and plain strings for next-word lookups.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.LearnedWord;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Runs one of the learned-word queries, picked by {@code kind}, on the given database connection. */
public final class LearnedWordQuery implements Function1
{
    /**
     * 0 runs the frequent-words query, 1 the full-text search, 2 the prefix query, and any other
     * value the next-word query.
     */
    public final int    kind;
    /**
     * Bound to the second placeholder: the normalized prefix, the language tag in searchFullText,
     * or the preceding word in queryNextWords.
     */
    public final String    secondParam;
    /**
     * Bound to the first placeholder: the language tag in three of the queries, but the FTS MATCH
     * expression in searchFullText.
     */
    public final String    firstParam;
    public final int    limit;
    
    public LearnedWordQuery(final String firstParam, final String secondParam, final int limit, final LearnedWordSourceParser learnedWordSourceParser, final int kind) {
        this.kind = kind;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.limit = limit;
    }
    
    public LearnedWordQuery(final int limit, final int kind, final String firstParam, final String secondParam) {
        this.kind = kind;
        this.limit = limit;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return this.queryFrequentWords((SQLiteConnection)o);
            }
            case 1: {
                return this.searchFullText((SQLiteConnection)o);
            }
            case 2: {
                return this.queryByPrefix((SQLiteConnection)o);
            }
            default: {
                return this.queryNextWords((SQLiteConnection)o);
            }
        }
    }
    
    /**
     * LIKE with a trailing '%' matches normalized words that start with secondParam, so "th" finds
     * "the" and "there". Words used fewer than twice are left out. Ties in frequency go to the
     * most recently used.
     */
    private List queryFrequentWords(final SQLiteConnection connection) {
        // Stays null only if the try block throws, and then the exception propagates instead of
        // the null being returned.
        ArrayList<WordFrequency> list = null;
        final SQLiteStatement statement = connection.prepare("\n        SELECT word, frequency FROM learned_words\n        WHERE language_tag = ? \n        AND word_normalized LIKE ? || '%'\n        AND frequency >= 2\n        ORDER BY frequency DESC, last_used DESC\n        LIMIT ?\n    ");
        try {
            statement.bindText(1, this.firstParam);
            statement.bindText(2, this.secondParam);
            // SQLite treats a negative LIMIT as no upper bound, so a negative limit returns every
            // match.
            statement.bindLong(3, this.limit);
            final ArrayList list2 = new ArrayList();
            while (statement.step()) {
                // Frequency is stored as an integer column but narrowed to int here.
                list2.add(new WordFrequency(statement.getText(0), (int)statement.getLong(1)));
            }
            list = list2;
        }
        finally {
            statement.close();
        }
        return list;
    }
    
    /**
     * Joins the FTS table to learned_words by rowid = id, keeps matches in the given language, and
     * orders them by frequency alone.
     */
    private List searchFullText(final SQLiteConnection connection) {
        ArrayList<LearnedWord> list = null;
        final SQLiteStatement statement = connection.prepare("\n        SELECT learned_words.* FROM learned_words_fts\n        JOIN learned_words ON learned_words.id = learned_words_fts.rowid\n        WHERE learned_words_fts MATCH ?\n        AND learned_words.language_tag = ?\n        ORDER BY learned_words.frequency DESC\n        LIMIT ?\n    ");
        try {
            statement.bindText(1, this.firstParam);
            statement.bindText(2, this.secondParam);
            statement.bindLong(3, this.limit);
            // Column positions are looked up by name once before the loop; a missing column throws
            // before any row is read.
            final int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int wordColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word");
            final int normalizedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word_normalized");
            final int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language_tag");
            final int frequencyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            final int sourceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source");
            final int characterCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "character_count");
            final int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            final int lastUsedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_used");
            final ArrayList list2 = new ArrayList();
            while (statement.step()) {
                // The source column's text is turned into its typed value through
                // LearnedWordSourceParser.parseSource.
                list2.add(new LearnedWord(statement.getLong(idColumn), statement.getText(wordColumn), statement.getText(normalizedColumn), statement.getText(languageColumn), (int)statement.getLong(frequencyColumn), LearnedWordSourceParser.parseSource(statement.getText(sourceColumn)), (int)statement.getLong(characterCountColumn), statement.getLong(createdAtColumn), statement.getLong(lastUsedColumn)));
            }
            list = list2;
        }
        finally {
            statement.close();
        }
        return list;
    }
    
    private List queryNextWords(final SQLiteConnection connection) {
        ArrayList<String> list = null;
        // Reads the bigram table for words that followed secondParam in the given language, most
        // frequent first, and returns their normalized forms.
        final SQLiteStatement statement = connection.prepare("\n        SELECT word_b_normalized FROM user_word_bigram\n        WHERE language_tag = ?\n        AND word_a_normalized = ?\n        ORDER BY frequency DESC\n        LIMIT ?\n        ");
        try {
            statement.bindText(1, this.firstParam);
            statement.bindText(2, this.secondParam);
            statement.bindLong(3, this.limit);
            final ArrayList list2 = new ArrayList();
            while (statement.step()) {
                list2.add(statement.getText(0));
            }
            list = list2;
        }
        finally {
            statement.close();
        }
        return list;
    }
    
    private List queryByPrefix(final SQLiteConnection connection) {
        ArrayList<LearnedWord> list = null;
        // Like queryFrequentWords but returns whole rows and has no minimum frequency, so words
        // seen only once are included.
        final SQLiteStatement statement = connection.prepare("\n        SELECT * FROM learned_words \n        WHERE language_tag = ? \n        AND word_normalized LIKE ? || '%'\n        ORDER BY frequency DESC, last_used DESC\n        LIMIT ?\n    ");
        try {
            statement.bindText(1, this.firstParam);
            statement.bindText(2, this.secondParam);
            statement.bindLong(3, this.limit);
            final int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            final int wordColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word");
            final int normalizedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "word_normalized");
            final int languageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "language_tag");
            final int frequencyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "frequency");
            final int sourceColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source");
            final int characterCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "character_count");
            final int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
            final int lastUsedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_used");
            final ArrayList list2 = new ArrayList();
            while (statement.step()) {
                list2.add(new LearnedWord(statement.getLong(idColumn), statement.getText(wordColumn), statement.getText(normalizedColumn), statement.getText(languageColumn), (int)statement.getLong(frequencyColumn), LearnedWordSourceParser.parseSource(statement.getText(sourceColumn)), (int)statement.getLong(characterCountColumn), statement.getLong(createdAtColumn), statement.getLong(lastUsedColumn)));
            }
            list = list2;
        }
        finally {
            statement.close();
        }
        return list;
    }
}
