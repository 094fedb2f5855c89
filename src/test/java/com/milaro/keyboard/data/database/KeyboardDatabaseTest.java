/*
 * Exercises the keyboard's Room database under Robolectric by opening it the way the app does: the
 * stored passphrase goes to the companion's getInstance, and the DAOs' suspend calls are driven
 * from Java. setUp and tearDown share the static singleton state. Each test starts with the
 * instance closed and cleared and the database file deleted, so no test reuses another's
 * connection or rows. The await helper turns each suspend DAO method into a blocking call.
 * userVersion reads the schema version straight from SQLite, to check that both a fresh open and a
 * migration end at version 6.
 */
package com.milaro.keyboard.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LearnedWordSource;
import unnamed.PassphraseManager;

/** The keyboard database opened as the app opens it: passphrase, Room, the project's DAOs and migrations. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDatabaseTest {
    /**
     * Application context from Robolectric, set in setUp and used for the database path, shared
     * preferences and passphrase managers.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The singleton is closed and cleared before the file is deleted, so no open connection
        // still points at the database being removed.
        reset();
        context.deleteDatabase(KeyboardDatabase.DATABASE_NAME);
    }

    @After
    public void tearDown() {
        // Closing here too leaves no connection open after the last test.
        reset();
    }

    private static void reset() {
        // Closing and clearing both fields happen under the companion's monitor, as one step for
        // any code that locks the same object.
        synchronized (KeyboardDatabase.Companion) {
            if (KeyboardDatabase.instance != null) {
                KeyboardDatabase.instance.close();
            }
            KeyboardDatabase.instance = null;
            // The cached isEncrypted flag is cleared with the instance, so no value from one test
            // carries into the next.
            KeyboardDatabase.isEncrypted = null;
        }
    }

    /** What FactoryProvider does for the database: the stored passphrase, then Companion.getInstance. */
    private KeyboardDatabase open() {
        // A new manager on each call, so the passphrase comes from what was stored, not from an
        // object the test keeps.
        byte[] passphrase = new PassphraseManager(context).getPassphrase();
        return KeyboardDatabase.Companion.getInstance(context, passphrase);
    }

    /** Runs one suspend DAO call to its end. */
    @SuppressWarnings("unchecked")
    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        // runBlocking runs a coroutine on the calling thread and waits for it. The lambda hands
        // that coroutine's continuation to the DAO call as its last argument, which is how a
        // Kotlin suspend method is called from Java. The result is cast to T unchecked, so a wrong
        // T fails only where the value is used.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke((Continuation<? super T>) continuation));
    }

    private static int userVersion(KeyboardDatabase database) {
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("PRAGMA user_version")) {
            // A new cursor sits before its first row, so it must be moved before getInt.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void opensAsTheProgramOpensIt() {
        KeyboardDatabase database = open();

        // getInstance keeps what it returns in the static instance field, the same field reset
        // clears.
        assertSame(database, KeyboardDatabase.instance);
        assertTrue(context.getDatabasePath(KeyboardDatabase.DATABASE_NAME).exists());
        // 6 is the version a new file gets, the same end point the migration test expects.
        assertEquals(6, userVersion(database));
        // The passphrase is made once and read back the same by a new manager.
        assertTrue(context.getSharedPreferences("urik_db_prefs", 0).contains("encrypted_passphrase"));
        // Byte arrays use identity equals, so Arrays.equals compares content; equal bytes from two
        // managers show the passphrase is stored, not made anew per manager.
        assertTrue(Arrays.equals(new PassphraseManager(context).getPassphrase(), new PassphraseManager(context).getPassphrase()));
        // A second open returns the same object rather than a new connection.
        assertSame(database, open());
    }

    @Test
    public void learnedWordReadsBackAndItsFrequencyRises() throws Exception {
        LearnedWordDao dao = open().learnedWordDao();

        // The display form "Hello" is stored, while lookups go by the normalized "hello" and the
        // language tag.
        await(c -> dao.learnWord(LearnedWord.create("Hello", "hello", "en", LearnedWordSource.USER_TYPED), c));
        LearnedWord stored = await(c -> dao.findExactWord("en", "hello", c));
        assertEquals("Hello", stored.getWord());
        assertEquals(1, stored.getFrequency());
        assertEquals(LearnedWordSource.USER_TYPED, stored.getSource());

        // Learning the same word again raises its frequency from 1 to 2 in the same row, with the
        // same id, and the language still holds one word.
        await(c -> dao.learnWord(LearnedWord.create("Hello", "hello", "en", LearnedWordSource.USER_TYPED), c));
        LearnedWord again = await(c -> dao.findExactWord("en", "hello", c));
        assertEquals(2, again.getFrequency());
        assertEquals(stored.getId(), again.getId());
        List<LearnedWord> all = await(c -> dao.getAllLearnedWordsForLanguage("en", c));
        assertEquals(1, all.size());
        // The full-text index follows the table through its triggers.
        List<LearnedWord> found = await(c -> dao.searchWords("hello", "en", 10, c));
        assertEquals(1, found.size());
        // The prefix "hel" with a limit of 5 finds the word and returns it in its display form.
        List<LearnedWord> byPrefix = await(c -> dao.findWordsWithPrefix("en", "hel", 5, c));
        assertEquals("Hello", byPrefix.get(0).getWord());
    }

    @Test
    public void earlierVersionMigratesToSixKeepingItsRows() throws Exception {
        // A version-2 file: learned words and their full-text index only.
        File file = context.getDatabasePath(KeyboardDatabase.DATABASE_NAME);
        // The databases directory may not exist after setUp's delete, and SQLite cannot create a
        // file in a missing directory.
        file.getParentFile().mkdirs();
        // The file is written with plain framework SQLite and no passphrase.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `learned_words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `word_normalized` TEXT NOT NULL, `language_tag` TEXT NOT NULL, `frequency` INTEGER NOT NULL, `source` TEXT NOT NULL, `character_count` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `last_used` INTEGER NOT NULL)");
        // A unique pair of language and normalized word: at most one row per word in each
        // language.
        old.execSQL("CREATE UNIQUE INDEX `idx_exact_lookup` ON `learned_words` (`language_tag`, `word_normalized`)");
        old.execSQL("CREATE INDEX `idx_frequency_recent` ON `learned_words` (`language_tag`, `frequency`, `last_used`)");
        old.execSQL("CREATE INDEX `idx_cleanup` ON `learned_words` (`frequency`, `last_used`)");
        // An FTS4 table with external content, reading its text from learned_words.
        old.execSQL("CREATE VIRTUAL TABLE `learned_words_fts` USING FTS4(`word` TEXT NOT NULL, `word_normalized` TEXT NOT NULL, content=`learned_words`)");
        // Two rows in different languages with frequencies 4 and 3, so each can be traced after
        // migration: the German row through the learned-word DAO, the English one through the
        // frequency table. "Straße" also carries a non-ASCII character through.
        old.execSQL("INSERT INTO learned_words (word, word_normalized, language_tag, frequency, source, character_count, created_at, last_used) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { "Straße", "straße", "de", 4, "USER_TYPED", 6, 100L, 200L });
        old.execSQL("INSERT INTO learned_words (word, word_normalized, language_tag, frequency, source, character_count, created_at, last_used) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { "Hello", "hello", "en", 3, "SWIPE_LEARNED", 5, 100L, 300L });
        // setVersion writes user_version 2, the number that selects the path of migrations from 2
        // up to 6.
        old.setVersion(2);
        old.close();

        // Opening runs the migrations on the file written above.
        KeyboardDatabase database = open();

        assertEquals(6, userVersion(database));
        List<LearnedWord> german = await(c -> database.learnedWordDao().getAllLearnedWordsForLanguage("de", c));
        assertEquals(1, german.size());
        assertEquals("Straße", german.get(0).getWord());
        assertEquals(4, german.get(0).getFrequency());
        // The frequency migration copied the learned words' counts.
        UserWordFrequency hello = await(c -> database.userWordFrequencyDao().findWord("en", "hello", c));
        // 3 is the frequency of the "hello" row in the version-2 file.
        assertEquals(3, hello.getFrequency());
        // The bigram table that the last migration made is in use.
        await(c -> database.userWordBigramDao().incrementBigram("en", "hello", "world", 400L, c));
        List<String> next = await(c -> database.userWordBigramDao().getPredictions("en", "hello", 3, c));
        assertEquals(Arrays.asList("world"), next);
    }

    @Test
    public void clipboardItemAndKeyMappingRoundTrip() throws Exception {
        KeyboardDatabase database = open();
        ClipboardDao clipboard = database.clipboardDao();

        // The content hash is the text's hashCode. The returned id must equal the stored item's
        // id, as checked below.
        long id = await(c -> clipboard.insert(new ClipboardItem(0L, "copied text", "copied text".hashCode(), 1000L, false), c));
        List<ClipboardItem> recent = await(c -> clipboard.getRecentItems(10, c));
        assertEquals(1, recent.size());
        assertEquals("copied text", recent.get(0).getContent());
        assertEquals(id, recent.get(0).getId());
        await(c -> clipboard.updatePinned(id, true, c));
        List<ClipboardItem> pinned = await(c -> clipboard.getPinnedItems(c));
        assertTrue(pinned.get(0).isPinned());
        // After pinning, the only item is pinned, so no unpinned item remains.
        assertEquals(Integer.valueOf(0), await(c -> clipboard.getUnpinnedCount(c)));

        CustomKeyMappingDao mappings = database.customKeyMappingDao();
        await(c -> mappings.insertMapping(new CustomKeyMapping("a", "@", 123L), c));
        // The whole mapping is compared by equals: key, symbol and time 123.
        assertEquals(new CustomKeyMapping("a", "@", 123L), await(c -> mappings.getMapping("a", c)));
        // A second mapping of the same key replaces the first.
        await(c -> mappings.insertMapping(new CustomKeyMapping("a", "#", 456L), c));
        List<CustomKeyMapping> all = await(c -> mappings.getAllMappingsOnce(c));
        assertEquals(Arrays.asList(new CustomKeyMapping("a", "#", 456L)), all);
        // deleteMapping returns the number of rows removed, 1 here, and the lookup then gives
        // null.
        assertEquals(Integer.valueOf(1), await(c -> mappings.deleteMapping("a", c)));
        assertNull(await(c -> mappings.getMapping("a", c)));
    }

    @Test
    public void sameWordInsertedTwiceKeepsOneRow() throws Exception {
        LearnedWordDao dao = open().learnedWordDao();
        LearnedWord word = LearnedWord.create("Hello", "hello", "en", LearnedWordSource.USER_TYPED);

        // Unlike learnWord, insertWord does not raise the count. The second insert of the same
        // language and normalized word returns -1 and adds no row, so the count stays 1.
        long first = await(c -> dao.insertWord(word, c));
        long second = await(c -> dao.insertWord(word, c));

        assertNotEquals(-1L, first);
        assertEquals(-1L, second);
        assertEquals(Integer.valueOf(1), await(c -> dao.getLearnedWordCount(c)));
    }

    @Test
    public void clipboardCopiesOfTheSameTextKeepOneRow() throws Exception {
        ClipboardDao clipboard = open().clipboardDao();

        // Two copies of "same" with the same hash, at times 1000 and 2000.
        await(c -> clipboard.insert(new ClipboardItem(0L, "same", "same".hashCode(), 1000L, false), c));
        await(c -> clipboard.insert(new ClipboardItem(0L, "same", "same".hashCode(), 2000L, false), c));

        List<ClipboardItem> recent = await(c -> clipboard.getRecentItems(10, c));
        // Only one row remains, and it carries the later time, 2000.
        assertEquals(1, recent.size());
        assertEquals(2000L, recent.get(0).getTimestamp());
        assertEquals("same", recent.get(0).getContent());
    }
}
