/*
 * Implements the learned-word DAO by handing each query or statement body to
 * DBUtil.performSuspending on one database, so callers suspend until the body has run on a
 * connection. Reads go through read() and writes through write(). Most bodies are small objects
 * that pick their statement by a kind number (WordQueryCallable, DatabaseTask, LearnedWordQuery,
 * LearnedWordStatement). Insert and update use adapters built once in the constructor. learnWord
 * and importWordWithMerge wrap the interface's own default bodies in a transaction, so every
 * statement those bodies run shares that transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import com.milaro.keyboard.data.database.KeyboardDatabase_Impl;
import com.milaro.keyboard.data.database.LearnedWord;
import com.milaro.keyboard.data.database.LearnedWordDao;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;

/**
 * Room's LearnedWordDao_Impl: each call runs one statement body on the database through
 * performSuspending; reads pass true, false and writes false, true. learnWord and
 * importWordWithMerge run the interface's bodies inside one transaction.
 */
public final class LearnedWordDaoImpl implements LearnedWordDao {
    public final RoomDatabase database;
    /**
     * One instance is passed to both adapters and to the list queries below.
     */
    public final LearnedWordSourceParser converters;
    public final LearnedWordInsertAdapter insertAdapter;
    public final LearnedWordUpdateAdapter updateAdapter;

    /**
     * The generated database class is stored under the RoomDatabase type that the DBUtil calls
     * take.
     */
    public LearnedWordDaoImpl(KeyboardDatabase_Impl database) {
        this.database = database;
        this.converters = new LearnedWordSourceParser();
        this.insertAdapter = new LearnedWordInsertAdapter(converters, 0);
        this.updateAdapter = new LearnedWordUpdateAdapter(converters, 0);
    }

    /**
     * No type converters are declared as required, so this list is empty.
     */
    public static List<KClass<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs the body read-only and outside a transaction.
     */
    private Object read(kotlin.jvm.functions.Function1 body, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, body, continuation);
    }

    /**
     * Runs the body as a write inside a transaction, so a failing statement is rolled back.
     */
    private Object write(kotlin.jvm.functions.Function1 body, Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, body, continuation);
    }

    @Override
    public Object insertWord(LearnedWord word, Continuation continuation) {
        // The connection reaches the lambda untyped through Function1 and has to be cast; the
        // adapter's new row id is the result.
        return write(connection -> insertAdapter.insertAndReturnId((androidx.sqlite.SQLiteConnection) connection, word), continuation);
    }

    @Override
    public Object updateWord(LearnedWord word, Continuation continuation) {
        // The update adapter's result is dropped, and Unit is returned, so the call completes with
        // no value.
        return write(connection -> {
            updateAdapter.handle((androidx.sqlite.SQLiteConnection) connection, word);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object findExactWord(String languageTag, String wordNormalized, Continuation continuation) {
        // findExactWord and findWord build the same kind-0 callable with the same argument order,
        // so they return the same result for the same input.
        return read(new WordQueryCallable(0, languageTag, wordNormalized), continuation);
    }

    @Override
    public Object findWord(String languageTag, String wordNormalized, Continuation continuation) {
        return read(new WordQueryCallable(0, languageTag, wordNormalized), continuation);
    }

    @Override
    public Object isWordLearned(String wordNormalized, String languageTag, Continuation continuation) {
        // The word comes first and the language second here, the reverse of kinds 0 and 2.
        return read(new WordQueryCallable(1, wordNormalized, languageTag), continuation);
    }

    @Override
    public Object removeWordComplete(String languageTag, String wordNormalized, Continuation continuation) {
        // Built by the same callable type as the lookups, but run through write() because kind 2
        // changes the table.
        return write(new WordQueryCallable(2, languageTag, wordNormalized), continuation);
    }

    @Override
    public Object getAllLearnedWordsForLanguage(String languageTag, Continuation continuation) {
        // Each DatabaseTask kind from 2 to 7 takes a single string argument; only kind 6 is run as
        // a write.
        return read(new DatabaseTask(languageTag, 2), continuation);
    }

    @Override
    public Object findNormalizedByDisplayWord(String word, Continuation continuation) {
        return read(new DatabaseTask(word, 3), continuation);
    }

    @Override
    public Object findLanguagesForWord(String wordNormalized, Continuation continuation) {
        return read(new DatabaseTask(wordNormalized, 4), continuation);
    }

    @Override
    public Object getWordCountForLanguage(String languageTag, Continuation continuation) {
        return read(new DatabaseTask(languageTag, 5), continuation);
    }

    @Override
    public Object clearLanguage(String languageTag, Continuation continuation) {
        return write(new DatabaseTask(languageTag, 6), continuation);
    }

    @Override
    public Object getTopWords(String languageTag, Continuation continuation) {
        return read(new DatabaseTask(languageTag, 7), continuation);
    }

    @Override
    public Object getFrequentWordsWithPrefix(String languageTag, String prefix, int limit, Continuation continuation) {
        // Kinds 0 and 2 take the language first and the prefix second, while kind 1 takes the FTS
        // query first and the language second.
        return read(new LearnedWordQuery(languageTag, prefix, limit, converters, 0), continuation);
    }

    @Override
    public Object searchWords(String ftsQuery, String languageTag, int limit, Continuation continuation) {
        return read(new LearnedWordQuery(ftsQuery, languageTag, limit, converters, 1), continuation);
    }

    @Override
    public Object findWordsWithPrefix(String languageTag, String prefix, int limit, Continuation continuation) {
        return read(new LearnedWordQuery(languageTag, prefix, limit, converters, 2), continuation);
    }

    @Override
    public Object getWordsByLengthRange(String languageTag, int minLength, int maxLength, int limit, Continuation continuation) {
        // The only query with a length range; it uses its own query class.
        return read(new LearnedWordQuery2(languageTag, minLength, maxLength, limit, converters), continuation);
    }

    @Override
    public Object getMostFrequentWords(String languageTag, int limit, Continuation continuation) {
        // LearnedWordStatement takes a kind, two optional strings and one long. Slots a kind does
        // not use get null or 0L, and the int limit widens to long.
        return read(new LearnedWordStatement(0, languageTag, null, limit), continuation);
    }

    @Override
    public Object getLearnedWordCount(Continuation continuation) {
        return read(new LearnedWordStatement(1, null, null, 0L), continuation);
    }

    @Override
    public Object getAllLearnedWords(Continuation continuation) {
        return read(new LearnedWordStatement(2, null, null, 0L), continuation);
    }

    /**
     * The cutoff time fills the long slot; kinds 3 to 7 all run as writes.
     */
    @Override
    public Object cleanupLowFrequencyWords(long cutoffTime, Continuation continuation) {
        return write(new LearnedWordStatement(3, null, null, cutoffTime), continuation);
    }

    @Override
    public Object deleteByNormalizedWord(String wordNormalized, Continuation continuation) {
        return write(new LearnedWordStatement(4, wordNormalized, null, 0L), continuation);
    }

    @Override
    public Object clearAll(Continuation continuation) {
        return write(new LearnedWordStatement(5, null, null, 0L), continuation);
    }

    @Override
    public Object clearAllFts(Continuation continuation) {
        return write(new LearnedWordStatement(6, null, null, 0L), continuation);
    }

    @Override
    public Object incrementFrequency(String languageTag, String wordNormalized, long lastUsed, Continuation continuation) {
        // lastUsed fills the long slot, next to the language and the word.
        return write(new LearnedWordStatement(7, languageTag, wordNormalized, lastUsed), continuation);
    }

    @Override
    public Object learnWord(LearnedWord word, Continuation continuation) {
        // The transaction body gets its own continuation, so the interface's default method
        // suspends inside the transaction.
        return DBUtil.performInTransactionSuspending(database, inner -> learnWordInTransaction(word, (Continuation) inner), continuation);
    }

    @Override
    public Object importWordWithMerge(LearnedWord word, Continuation continuation) {
        return DBUtil.performInTransactionSuspending(database, inner -> importInTransaction(word, (Continuation) inner), continuation);
    }

    private Object learnWordInTransaction(LearnedWord word, Continuation continuation) {
        // Calls the interface's default body. Calling learnWord here instead would reenter this
        // override and start another transaction.
        return LearnedWordDao.super.learnWord(word, continuation);
    }

    /**
     * Calls the interface's default body for the same reason; importWordWithMerge here would
     * reenter this override.
     */
    private Object importInTransaction(LearnedWord word, Continuation continuation) {
        return LearnedWordDao.super.importWordWithMerge(word, continuation);
    }
}
