package com.milaro.keyboard.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import unnamed.ClipboardTableMigration;
import unnamed.CreateCustomKeyMappingsMigration;
import unnamed.KeyboardDatabaseCompanion;
import unnamed.UserWordBigramMigration;
import unnamed.UserWordFrequencyMigration;

/**
 * The keyboard's Room database (file keyboard_database, schema version 6): learned words and their
 * full-text index, clipboard history, custom key mappings, word frequencies and bigrams. Opened once
 * per process through {@link #Companion}; KeyboardDatabase_Impl is the generated subclass.
 */
@Database(
        entities = { LearnedWord.class, ClipboardItem.class, CustomKeyMapping.class, UserWordFrequency.class, UserWordBigram.class },
        version = 6,
        exportSchema = false)
public abstract class KeyboardDatabase extends RoomDatabase {
    // A different name means a different file: words, clipboard history and mappings stored under
    // this one would no longer be read.
    public static final String DATABASE_NAME = "keyboard_database";

    /**
     * The migrations from each earlier schema version, in order: clipboard history (2 to 3), custom
     * key mappings (3 to 4), word frequencies copied from the learned words (4 to 5), bigrams (5 to
     * 6).
     */
    public static final Migration[] MIGRATIONS = {
        new ClipboardTableMigration(2, 3),
        new CreateCustomKeyMappingsMigration(3, 4),
        new UserWordFrequencyMigration(4, 5),
        new UserWordBigramMigration(5, 6),
    };

    public static final KeyboardDatabaseCompanion Companion = new KeyboardDatabaseCompanion();

    /** The open database, or null before the first getInstance and after a reset. */
    public static volatile KeyboardDatabase instance;

    /** Whether the open database was opened with a passphrase; null while none is open. */
    public static volatile Boolean isEncrypted;

    // Each DAO getter returns the same object for the life of this database, as
    // KeyboardDatabase_Impl makes each one lazily.
    public abstract LearnedWordDao learnedWordDao();

    public abstract ClipboardDao clipboardDao();

    public abstract CustomKeyMappingDao customKeyMappingDao();

    public abstract UserWordFrequencyDao userWordFrequencyDao();

    public abstract UserWordBigramDao userWordBigramDao();
}
