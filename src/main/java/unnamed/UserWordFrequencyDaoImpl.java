/*
 * Data-access object for a user word frequency table. Each operation wraps its query or write in a
 * task object and hands it, with the database and two flags, to SingletonSets.execute, which
 * returns the outcome through the given continuation. Reads pass true then false; writes pass
 * false then true. The three increment and update methods map any non-suspended result to
 * VoidResult.INSTANCE.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.milaro.keyboard.data.database.KeyboardDatabase_Impl;
import com.milaro.keyboard.data.database.UserWordFrequency;
import com.milaro.keyboard.data.database.UserWordFrequencyDao;

import java.util.List;
import kotlin.coroutines.Continuation;

public final class UserWordFrequencyDaoImpl implements UserWordFrequencyDao {
    public static final UserWordFrequencyDaoCompanion Companion = new UserWordFrequencyDaoCompanion();
    public final RoomDatabase database;
    public final InsertionAdapter insertionAdapter;
    public final UserWordFrequencyConverter converter;

    public UserWordFrequencyDaoImpl(KeyboardDatabase_Impl database) {
        // Forces a NullPointerException if the database is null.
        database.getClass();
        this.database = database;
        // Both helpers are created per DAO instance; this DAO is passed to WordWriteAction so the
        // write task can reach them.
        this.insertionAdapter = new InsertionAdapter(2);
        this.converter = new UserWordFrequencyConverter();
    }

    @Override
    public final Object clearAll(Continuation continuation) {
        return SingletonSets.execute(continuation, new WordQuery(6), this.database, false, true);
    }

    @Override
    public final Object clearLanguage(String languageTag, Continuation continuation) {
        return SingletonSets.execute(continuation, new DatabaseTask(languageTag, 10), this.database, false, true);
    }

    @Override
    public final Object deleteByNormalizedWord(String normalizedWord, Continuation continuation) {
        return SingletonSets.execute(continuation, new DatabaseTask(normalizedWord, 11), this.database, false, true);
    }

    @Override
    public final Object enforceMaxRows(int maxRows, Continuation continuation) {
        return SingletonSets.execute(continuation, new EnforceMaxRowsAction(maxRows, 3), this.database, false, true);
    }

    @Override
    public final Object findWord(String languageTag, String normalizedWord, Continuation continuation) {
        return SingletonSets.execute(continuation, new WordQueryCallable(3, languageTag, normalizedWord), this.database, true, false);
    }

    @Override
    public final Object findWords(String languageTag, List list, Continuation continuation) {
        // Builds the IN clause with one "?" per list element, with commas between them. Three
        // words give "IN (?,?,?)"; an empty list gives "IN ()".
        StringBuilder sb = new StringBuilder();
        sb.append("\n        SELECT * FROM user_word_frequency\n        WHERE language_tag = ?\n        AND word_normalized IN (");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append(")\n        ");
        String string = sb.toString();
        // The task receives the SQL string, the language tag and the list, so that it can bind
        // values in the same order as the placeholders.
        return SingletonSets.execute(continuation, new FindWordsQuery(string, languageTag, list, 1), this.database, true, false);
    }

    @Override
    public final Object getMostFrequentWords(String languageTag, int limit, Continuation continuation) {
        return SingletonSets.execute(continuation, new MostFrequentWordsQuery(languageTag, limit, 2), this.database, true, false);
    }

    @Override
    public final Object getTotalCount(Continuation continuation) {
        return SingletonSets.execute(continuation, new WordQuery(5), this.database, true, false);
    }

    @Override
    public final Object incrementFrequency(String languageTag, String normalizedWord, long timestamp, Continuation continuation) {
        Object execute = SingletonSets.execute(continuation, new IncrementFrequencyAction(languageTag, normalizedWord, timestamp), this.database, false, true);
        // A suspension marker is passed back unchanged so the caller suspends; any other result is
        // replaced by VoidResult.INSTANCE.
        if (execute == CoroutineState.COROUTINE_SUSPENDED) {
            return execute;
        }
        return VoidResult.INSTANCE;
    }

    @Override
    public final Object incrementFrequencyBy(String languageTag, String normalizedWord, int delta, long timestamp, Continuation continuation) {
        Object execute = SingletonSets.execute(continuation, new IncrementFrequencyByAction(languageTag, normalizedWord, delta, timestamp), this.database, false, true);
        if (execute == CoroutineState.COROUTINE_SUSPENDED) {
            return execute;
        }
        return VoidResult.INSTANCE;
    }

    @Override
    public final Object insertWord(UserWordFrequency userWordFrequency, Continuation continuation) {
        // Unlike updateWord, the result of execute is returned as is.
        return SingletonSets.execute(continuation, new WordWriteAction(this, userWordFrequency, 0), this.database, false, true);
    }

    @Override
    public final Object pruneStaleEntries(long timestamp, Continuation continuation) {
        return SingletonSets.execute(continuation, new PruneStaleEntriesAction(4, timestamp), this.database, false, true);
    }

    @Override
    public final Object updateWord(UserWordFrequency userWordFrequency, Continuation continuation) {
        Object execute = SingletonSets.execute(continuation, new WordWriteAction(this, userWordFrequency, 1), this.database, false, true);
        if (execute == CoroutineState.COROUTINE_SUSPENDED) {
            return execute;
        }
        return VoidResult.INSTANCE;
    }
}
