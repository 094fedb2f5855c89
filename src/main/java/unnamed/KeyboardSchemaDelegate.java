/*
 * Supplies the RoomOpenDelegate callbacks for a schema of five tables plus an FTS4 table. The
 * tables hold learned words, clipboard items, custom key mappings, per-language word frequencies
 * and word-pair counts. createAllTables and dropAllTables run DDL through
 * CoroutineBuilders.execSQL. onPreMigrate drops the FTS sync triggers and onPostMigrate recreates
 * them, so the pair brackets a migration. onValidateSchema builds the expected description of each
 * table, reads the live one from the connection, and returns a failed result for the first table
 * that differs, or a success result after all of them match.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.KeyboardDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class KeyboardSchemaDelegate extends RoomOpenDelegate {
    /**
     * This reference receives the connection in onOpen through initInvalidationTracker; no other
     * callback here uses it.
     */
    public final KeyboardDatabase_Impl database;

    public KeyboardSchemaDelegate(KeyboardDatabase_Impl database) {
        // The value 6 is passed as the schema version. The first hash string equals the
        // identity_hash that createAllTables stores in room_master_table, so keep the two
        // identical whenever the schema changes.
        super(6, "60baafb60c16a65f531f136ea7a61d0b", "c4a7dd1de45e86a06080c68e6d09a63f");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        // Calling getClass() on a null db throws NullPointerException before any SQL runs; every
        // callback here begins with this same check.
        db.getClass();
        CoroutineBuilders.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS `learned_words` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL, `word_normalized` TEXT NOT NULL, `language_tag` TEXT NOT NULL, `frequency` INTEGER NOT NULL, `source` TEXT NOT NULL, `character_count` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `last_used` INTEGER NOT NULL)");
        // Because idx_exact_lookup is unique, learned_words can hold at most one row per
        // language_tag and word_normalized pair.
        CoroutineBuilders.execSQL(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `idx_exact_lookup` ON `learned_words` (`language_tag`, `word_normalized`)");
        // idx_frequency_recent and idx_cleanup both end with frequency followed by last_used; only
        // the first of them also leads with language_tag.
        CoroutineBuilders.execSQL(
                db,
                "CREATE INDEX IF NOT EXISTS `idx_frequency_recent` ON `learned_words` (`language_tag`, `frequency`, `last_used`)");
        CoroutineBuilders.execSQL(
                db, "CREATE INDEX IF NOT EXISTS `idx_cleanup` ON `learned_words` (`frequency`, `last_used`)");
        // learned_words_fts is an external-content FTS4 table over learned_words. Its docid is
        // tied to the source rowid, so the four triggers below must keep it current whenever
        // learned_words changes.
        CoroutineBuilders.execSQL(
                db,
                "CREATE VIRTUAL TABLE IF NOT EXISTS `learned_words_fts` USING FTS4(`word` TEXT NOT NULL, `word_normalized` TEXT NOT NULL, content=`learned_words`)");
        // Before an update or delete, the old row is removed from the index by docid. After an
        // insert or update, the new values are added. An update is therefore indexed as a delete
        // followed by a re-insert.
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_BEFORE_UPDATE BEFORE UPDATE ON `learned_words` BEGIN DELETE FROM `learned_words_fts` WHERE `docid`=OLD.`rowid`; END");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_BEFORE_DELETE BEFORE DELETE ON `learned_words` BEGIN DELETE FROM `learned_words_fts` WHERE `docid`=OLD.`rowid`; END");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_AFTER_UPDATE AFTER UPDATE ON `learned_words` BEGIN INSERT INTO `learned_words_fts`(`docid`, `word`, `word_normalized`) VALUES (NEW.`rowid`, NEW.`word`, NEW.`word_normalized`); END");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_AFTER_INSERT AFTER INSERT ON `learned_words` BEGIN INSERT INTO `learned_words_fts`(`docid`, `word`, `word_normalized`) VALUES (NEW.`rowid`, NEW.`word`, NEW.`word_normalized`); END");
        // content_hash carries a unique index, so two clipboard rows with the same hash cannot
        // coexist even when their content text differs.
        CoroutineBuilders.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS `clipboard_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `content_hash` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `idx_clipboard_content_hash` ON `clipboard_items` (`content_hash`)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE INDEX IF NOT EXISTS `idx_clipboard_timestamp` ON `clipboard_items` (`timestamp`)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE INDEX IF NOT EXISTS `idx_clipboard_pinned` ON `clipboard_items` (`is_pinned`, `timestamp`)");
        // custom_key_mappings is keyed by the base_key text itself, so each base key maps to at
        // most one custom symbol; the table has no other index.
        CoroutineBuilders.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS `custom_key_mappings` (`base_key` TEXT NOT NULL, `custom_symbol` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`base_key`))");
        // user_word_frequency and user_word_bigram each allow only one row per language and word,
        // or per language and word pair, through their unique lookup indices.
        CoroutineBuilders.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS `user_word_frequency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language_tag` TEXT NOT NULL, `word_normalized` TEXT NOT NULL, `frequency` INTEGER NOT NULL, `last_used` INTEGER NOT NULL)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `idx_user_freq_lookup` ON `user_word_frequency` (`language_tag`, `word_normalized`)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE INDEX IF NOT EXISTS `idx_user_freq_ranking` ON `user_word_frequency` (`language_tag`, `frequency`)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS `user_word_bigram` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language_tag` TEXT NOT NULL, `word_a_normalized` TEXT NOT NULL, `word_b_normalized` TEXT NOT NULL, `frequency` INTEGER NOT NULL, `last_used` INTEGER NOT NULL)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE UNIQUE INDEX IF NOT EXISTS `idx_bigram_lookup` ON `user_word_bigram` (`language_tag`, `word_a_normalized`, `word_b_normalized`)");
        CoroutineBuilders.execSQL(
                db,
                "CREATE INDEX IF NOT EXISTS `idx_bigram_predictions` ON `user_word_bigram` (`language_tag`, `word_a_normalized`, `frequency`)");
        // room_master_table is written last, and its row with id 42 is replaced rather than
        // inserted. Rerunning createAllTables therefore leaves a single row with id 42 holding the
        // current hash.
        CoroutineBuilders.execSQL(
                db,
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        CoroutineBuilders.execSQL(
                db,
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60baafb60c16a65f531f136ea7a61d0b')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        db.getClass();
        // In SQLite, dropping learned_words also drops its indices and its FTS sync triggers;
        // room_master_table is not dropped here.
        CoroutineBuilders.execSQL(db, "DROP TABLE IF EXISTS `learned_words`");
        CoroutineBuilders.execSQL(db, "DROP TABLE IF EXISTS `learned_words_fts`");
        CoroutineBuilders.execSQL(db, "DROP TABLE IF EXISTS `clipboard_items`");
        CoroutineBuilders.execSQL(db, "DROP TABLE IF EXISTS `custom_key_mappings`");
        CoroutineBuilders.execSQL(db, "DROP TABLE IF EXISTS `user_word_frequency`");
        // Every drop uses IF EXISTS, so dropping a partly created schema does not fail on tables
        // that are missing.
        CoroutineBuilders.execSQL(db, "DROP TABLE IF EXISTS `user_word_bigram`");
    }

    @Override
    public final void onCreate(SQLiteConnection db) {
        db.getClass();
    }

    @Override
    public final void onOpen(SQLiteConnection db) {
        db.getClass();
        database.initInvalidationTracker(db);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
        db.getClass();
        // Recreates the four FTS sync triggers that onPreMigrate dropped. IF NOT EXISTS keeps this
        // harmless when a trigger survived or a migration already created it.
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_BEFORE_UPDATE BEFORE UPDATE ON `learned_words` BEGIN DELETE FROM `learned_words_fts` WHERE `docid`=OLD.`rowid`; END");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_BEFORE_DELETE BEFORE DELETE ON `learned_words` BEGIN DELETE FROM `learned_words_fts` WHERE `docid`=OLD.`rowid`; END");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_AFTER_UPDATE AFTER UPDATE ON `learned_words` BEGIN INSERT INTO `learned_words_fts`(`docid`, `word`, `word_normalized`) VALUES (NEW.`rowid`, NEW.`word`, NEW.`word_normalized`); END");
        CoroutineBuilders.execSQL(
                db,
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_learned_words_fts_AFTER_INSERT AFTER INSERT ON `learned_words` BEGIN INSERT INTO `learned_words_fts`(`docid`, `word`, `word_normalized`) VALUES (NEW.`rowid`, NEW.`word`, NEW.`word_normalized`); END");
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
        db.getClass();
        // All trigger names are gathered into a list and the statement is closed before any DROP
        // runs, so no DDL executes while the query over sqlite_master is still open.
        List names = CoroutineUtils.createList();
        SQLiteStatement cursor = db.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        // The same pattern closes every statement in this class. On failure, closeFinally receives
        // the statement and the throwable, which is then rethrown; on success, closeFinally
        // receives null.
        try {
            while (cursor.step()) {
                // Column 0 holds the trigger name, the only column the query selects.
                names.add(cursor.getText(0));
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                SingletonSets.closeFinally(cursor, error);
            }
        }
        SingletonSets.closeFinally(cursor, null);
        ListIterator iterator = CoroutineUtils.toList(names).listIterator(0);
        while (true) {
            ListIterator stringIterator = iterator;
            if (!stringIterator.hasNext()) return;
            String name = (String) stringIterator.next();
            // Only triggers whose names start with room_fts_content_sync_ are dropped, which
            // covers all four learned_words_fts sync triggers; any other trigger is kept.
            if (StringSearch.startsWith(name, "room_fts_content_sync_", false)) {
                CoroutineBuilders.execSQL(db, "DROP TRIGGER IF EXISTS ".concat(name));
            }
        }
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        db.getClass();
        // In the expected learned_words columns, each is NOT NULL (third argument true) and only
        // id has primary-key position 1, mirroring the CREATE TABLE text in createAllTables. A
        // change to that DDL needs the same change here.
        Map columns = new LinkedHashMap();
        columns.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        columns.put("word", new ColumnInfo("word", "TEXT", true, 0, null, 1));
        columns.put("word_normalized", new ColumnInfo("word_normalized", "TEXT", true, 0, null, 1));
        columns.put("language_tag", new ColumnInfo("language_tag", "TEXT", true, 0, null, 1));
        columns.put("frequency", new ColumnInfo("frequency", "INTEGER", true, 0, null, 1));
        columns.put("source", new ColumnInfo("source", "TEXT", true, 0, null, 1));
        columns.put("character_count", new ColumnInfo("character_count", "INTEGER", true, 0, null, 1));
        columns.put("created_at", new ColumnInfo("created_at", "INTEGER", true, 0, null, 1));
        columns.put("last_used", new ColumnInfo("last_used", "INTEGER", true, 0, null, 1));
        LinkedHashSet foreignKeys = new LinkedHashSet();
        LinkedHashSet indices = new LinkedHashSet();
        // Each index expectation gives the name, whether it is unique, its columns in key order
        // and one sort order per column; idx_exact_lookup is the only unique index on this table.
        indices.add(new IndexInfo(
                "idx_exact_lookup",
                true,
                CollectionThrowsKt.asList(new String[] { "language_tag", "word_normalized" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC" })));
        indices.add(new IndexInfo(
                "idx_frequency_recent",
                false,
                CollectionThrowsKt.asList(new String[] { "language_tag", "frequency", "last_used" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC", "ASC" })));
        indices.add(new IndexInfo(
                "idx_cleanup",
                false,
                CollectionThrowsKt.asList(new String[] { "frequency", "last_used" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC" })));
        // Each table check follows the same steps: build the expected TableSchema, read the live
        // one with TableInfoReader.read, and on inequality return a failed result whose message
        // holds both. This stops validation before any later table is checked.
        TableSchema learnedWords = new TableSchema("learned_words", columns, foreignKeys, indices);
        TableSchema.Companion.getClass();
        TableSchema learnedWordsFound = TableInfoReader.read(db, "learned_words");
        if (!learnedWords.equals(learnedWordsFound)) {
            return DialogHolder.create(
                    "learned_words(com.milaro.keyboard.data.database.LearnedWord).\n Expected:\n"
                            + learnedWords
                            + "\n Found:\n"
                            + learnedWordsFound,
                    false);
        }
        LinkedHashSet ftsColumnNamesExpected = new LinkedHashSet();
        ftsColumnNamesExpected.add("word");
        ftsColumnNamesExpected.add("word_normalized");
        TableInfo ftsExpected = new TableInfo(
                "learned_words_fts",
                ftsColumnNamesExpected,
                CoroutineUtils.parseSqlSet(
                        "CREATE VIRTUAL TABLE IF NOT EXISTS `learned_words_fts` USING FTS4(`word` TEXT NOT NULL, `word_normalized` TEXT NOT NULL, content=`learned_words`)"));
        TableInfo.Companion.getClass();
        Set columnNames = new LinkedHashSet();
        SQLiteStatement ftsCursor = db.prepare("PRAGMA table_info(`learned_words_fts`)");
        try {
            if (ftsCursor.step()) {
                // The index of the name column is looked up once, after the first row, and reused
                // for every later row. A missing table yields no rows and an empty name set.
                int index = AndroidUtilsKt.getColumnIndex(ftsCursor, "name");
                do {
                    columnNames.add(ftsCursor.getText(index));
                } while (ftsCursor.step());
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                SingletonSets.closeFinally(ftsCursor, error);
            }
        }
        SingletonSets.closeFinally(ftsCursor, null);
        Set ftsColumnSet = SingletonSets.toSet(columnNames);
        SQLiteStatement ftsSqlCursor =
                db.prepare("SELECT * FROM sqlite_master WHERE `name` = 'learned_words_fts'");
        String sql;
        try {
            // A missing sqlite_master row gives an empty SQL text instead of an exception.
            sql = ftsSqlCursor.step() ? ftsSqlCursor.getText(AndroidUtilsKt.getColumnIndex(ftsSqlCursor, "sql")) : "";
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                SingletonSets.closeFinally(ftsSqlCursor, error);
            }
        }
        SingletonSets.closeFinally(ftsSqlCursor, null);
        Set ftsSqlColumns = CoroutineUtils.parseSqlSet(sql);
        TableInfo ftsFound = new TableInfo("learned_words_fts", ftsColumnSet, ftsSqlColumns);
        // A failed FTS check returns at once, just like a table mismatch, so the clipboard,
        // key-mapping, frequency and bigram tables are not examined.
        if (!ftsExpected.equals(ftsFound)) {
            return DialogHolder.create(
                    "learned_words_fts(com.milaro.keyboard.data.database.LearnedWordFts).\n Expected:\n"
                            + ftsExpected
                            + "\n Found:\n"
                            + ftsFound,
                    false);
        }
        // clipboard_items expects a unique index on content_hash plus two non-unique indices, each
        // listed with its columns in the same order as its CREATE INDEX statement.
        Map clipboardColumns = new LinkedHashMap();
        clipboardColumns.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        clipboardColumns.put("content", new ColumnInfo("content", "TEXT", true, 0, null, 1));
        clipboardColumns.put("content_hash", new ColumnInfo("content_hash", "INTEGER", true, 0, null, 1));
        clipboardColumns.put("timestamp", new ColumnInfo("timestamp", "INTEGER", true, 0, null, 1));
        clipboardColumns.put("is_pinned", new ColumnInfo("is_pinned", "INTEGER", true, 0, null, 1));
        LinkedHashSet clipboardForeignKeys = new LinkedHashSet();
        LinkedHashSet clipboardIndices = new LinkedHashSet();
        clipboardIndices.add(new IndexInfo(
                "idx_clipboard_content_hash",
                true,
                CoroutineUtils.singletonList("content_hash"),
                CoroutineUtils.singletonList("ASC")));
        clipboardIndices.add(new IndexInfo(
                "idx_clipboard_timestamp",
                false,
                CoroutineUtils.singletonList("timestamp"),
                CoroutineUtils.singletonList("ASC")));
        clipboardIndices.add(new IndexInfo(
                "idx_clipboard_pinned",
                false,
                CollectionThrowsKt.asList(new String[] { "is_pinned", "timestamp" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC" })));
        TableSchema clipboardItems = new TableSchema("clipboard_items", clipboardColumns, clipboardForeignKeys, clipboardIndices);
        TableSchema.Companion.getClass();
        TableSchema clipboardFound = TableInfoReader.read(db, "clipboard_items");
        if (!clipboardItems.equals(clipboardFound)) {
            return DialogHolder.create(
                    "clipboard_items(com.milaro.keyboard.data.database.ClipboardItem).\n Expected:\n"
                            + clipboardItems
                            + "\n Found:\n"
                            + clipboardFound,
                    false);
        }
        Map customKeyColumns = new LinkedHashMap();
        customKeyColumns.put("base_key", new ColumnInfo("base_key", "TEXT", true, 1, null, 1));
        customKeyColumns.put("custom_symbol", new ColumnInfo("custom_symbol", "TEXT", true, 0, null, 1));
        customKeyColumns.put("created_at", new ColumnInfo("created_at", "INTEGER", true, 0, null, 1));
        LinkedHashSet customKeyForeignKeys = new LinkedHashSet();
        LinkedHashSet customKeyIndices = new LinkedHashSet();
        // custom_key_mappings expects no indices and no foreign keys; its only key is the base_key
        // primary key at position 1.
        TableSchema customKeyMappings = new TableSchema("custom_key_mappings", customKeyColumns, customKeyForeignKeys, customKeyIndices);
        TableSchema customKeyFound = TableInfoReader.read(db, "custom_key_mappings");
        if (!customKeyMappings.equals(customKeyFound)) {
            return DialogHolder.create(
                    "custom_key_mappings(com.milaro.keyboard.data.database.CustomKeyMapping).\n Expected:\n"
                            + customKeyMappings
                            + "\n Found:\n"
                            + customKeyFound,
                    false);
        }
        Map userFreqColumns = new LinkedHashMap();
        userFreqColumns.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        userFreqColumns.put("language_tag", new ColumnInfo("language_tag", "TEXT", true, 0, null, 1));
        userFreqColumns.put("word_normalized", new ColumnInfo("word_normalized", "TEXT", true, 0, null, 1));
        userFreqColumns.put("frequency", new ColumnInfo("frequency", "INTEGER", true, 0, null, 1));
        userFreqColumns.put("last_used", new ColumnInfo("last_used", "INTEGER", true, 0, null, 1));
        LinkedHashSet userFreqForeignKeys = new LinkedHashSet();
        LinkedHashSet userFreqIndices = new LinkedHashSet();
        userFreqIndices.add(new IndexInfo(
                "idx_user_freq_lookup",
                true,
                CollectionThrowsKt.asList(new String[] { "language_tag", "word_normalized" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC" })));
        userFreqIndices.add(new IndexInfo(
                "idx_user_freq_ranking",
                false,
                CollectionThrowsKt.asList(new String[] { "language_tag", "frequency" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC" })));
        // user_word_frequency expects the unique idx_user_freq_lookup and the non-unique
        // idx_user_freq_ranking, both with their columns in the order createAllTables uses.
        TableSchema userWordFrequency = new TableSchema("user_word_frequency", userFreqColumns, userFreqForeignKeys, userFreqIndices);
        TableSchema userWordFrequencyFound = TableInfoReader.read(db, "user_word_frequency");
        if (!userWordFrequency.equals(userWordFrequencyFound)) {
            return DialogHolder.create(
                    "user_word_frequency(com.milaro.keyboard.data.database.UserWordFrequency).\n Expected:\n"
                            + userWordFrequency
                            + "\n Found:\n"
                            + userWordFrequencyFound,
                    false);
        }
        Map bigramColumns = new LinkedHashMap();
        bigramColumns.put("id", new ColumnInfo("id", "INTEGER", true, 1, null, 1));
        bigramColumns.put("language_tag", new ColumnInfo("language_tag", "TEXT", true, 0, null, 1));
        bigramColumns.put("word_a_normalized", new ColumnInfo("word_a_normalized", "TEXT", true, 0, null, 1));
        bigramColumns.put("word_b_normalized", new ColumnInfo("word_b_normalized", "TEXT", true, 0, null, 1));
        bigramColumns.put("frequency", new ColumnInfo("frequency", "INTEGER", true, 0, null, 1));
        bigramColumns.put("last_used", new ColumnInfo("last_used", "INTEGER", true, 0, null, 1));
        LinkedHashSet bigramForeignKeys = new LinkedHashSet();
        LinkedHashSet bigramIndices = new LinkedHashSet();
        // idx_bigram_lookup is unique on the language, first word and second word;
        // idx_bigram_predictions shares its first two columns but ends with frequency.
        bigramIndices.add(new IndexInfo(
                "idx_bigram_lookup",
                true,
                CollectionThrowsKt.asList(new String[] { "language_tag", "word_a_normalized", "word_b_normalized" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC", "ASC" })));
        bigramIndices.add(new IndexInfo(
                "idx_bigram_predictions",
                false,
                CollectionThrowsKt.asList(new String[] { "language_tag", "word_a_normalized", "frequency" }),
                CollectionThrowsKt.asList(new String[] { "ASC", "ASC", "ASC" })));
        TableSchema userWordBigram = new TableSchema("user_word_bigram", bigramColumns, bigramForeignKeys, bigramIndices);
        TableSchema userWordBigramFound = TableInfoReader.read(db, "user_word_bigram");
        if (!userWordBigram.equals(userWordBigramFound)) {
            return DialogHolder.create(
                    "user_word_bigram(com.milaro.keyboard.data.database.UserWordBigram).\n Expected:\n"
                            + userWordBigram
                            + "\n Found:\n"
                            + userWordBigramFound,
                    false);
        }
        // This line is reached only when every table has matched, and it returns a result that
        // carries no message and true.
        return DialogHolder.create((String) null, true);
    }
}
