/*
 * Connects the abstract KeyboardDatabase to Room. Room calls createOpenDelegate to get the schema
 * delegate and createInvalidationTracker to learn which table names to watch for changes. Each DAO
 * getter returns one instance per database object, built around this database the first time it is
 * asked for. Required type converters are reported per DAO interface. No auto-migrations are
 * declared, so every schema change has to come from explicit Migration objects.
 */
package com.milaro.keyboard.data.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import unnamed.ClipboardDaoImpl;
import unnamed.CustomKeyMappingDaoImpl;
import unnamed.KeyboardSchemaDelegate;
import unnamed.LearnedWordDaoImpl;
import unnamed.UserWordBigramDaoImpl;
import unnamed.UserWordFrequencyDaoImpl;

/**
 * Room's generated implementation of KeyboardDatabase (Room.databaseBuilder finds it by name): the
 * open delegate holding the schema, the invalidation tracker over the six tables, and one DAO
 * implementation of each kind, made on first use.
 */
public final class KeyboardDatabase_Impl extends KeyboardDatabase {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls to learnedWordDao()
     * still create a single LearnedWordDaoImpl; the other four fields follow the same pattern.
     */
    private final Lazy<LearnedWordDao> _learnedWordDao = LazyKt.lazy(() -> new LearnedWordDaoImpl(this));
    private final Lazy<ClipboardDao> _clipboardDao = LazyKt.lazy(() -> new ClipboardDaoImpl(this));
    private final Lazy<CustomKeyMappingDao> _customKeyMappingDao = LazyKt.lazy(() -> new CustomKeyMappingDaoImpl(this));
    private final Lazy<UserWordFrequencyDao> _userWordFrequencyDao = LazyKt.lazy(() -> new UserWordFrequencyDaoImpl(this));
    private final Lazy<UserWordBigramDao> _userWordBigramDao = LazyKt.lazy(() -> new UserWordBigramDaoImpl(this));

    public KeyboardDatabase_Impl() {
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new KeyboardSchemaDelegate(this);
    }

    /** Called by the open delegate on every open; hands on to Room's protected initializer. */
    public void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The full-text table is a shadow of learned_words: writes to it count as writes there.
        Map<String, String> shadowTablesMap = new HashMap<>();
        shadowTablesMap.put("learned_words_fts", "learned_words");
        // No views are declared, so no view has to be mapped onto its underlying tables.
        Map<String, Set<String>> viewTables = new HashMap<>();
        // These names must match the entity table names exactly; a table left off this list would
        // not notify observing queries such as CustomKeyMappingDao.getAllMappings when it changes.
        return new InvalidationTracker(this, shadowTablesMap, viewTables,
                "learned_words", "learned_words_fts", "clipboard_items", "custom_key_mappings",
                "user_word_frequency", "user_word_bigram");
    }

    @Override
    public void clearAllTables() {
        // The false argument tells Room there are no foreign keys to defer; the FTS table is
        // cleared together with its content table.
        performClear(false, "learned_words", "learned_words_fts", "clipboard_items", "custom_key_mappings",
                "user_word_frequency", "user_word_bigram");
    }

    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // Keyed by DAO interface, so Room can check that every converter each DAO needs was
        // registered on the builder.
        Map<KClass<?>, List<KClass<?>>> converters = new HashMap<>();
        converters.put(JvmClassMappingKt.getKotlinClass(LearnedWordDao.class), LearnedWordDaoImpl.getRequiredConverters());
        converters.put(JvmClassMappingKt.getKotlinClass(ClipboardDao.class), ClipboardDaoImpl.Companion.getRequiredConverters());
        converters.put(JvmClassMappingKt.getKotlinClass(CustomKeyMappingDao.class), CustomKeyMappingDaoImpl.getRequiredConverters());
        converters.put(JvmClassMappingKt.getKotlinClass(UserWordFrequencyDao.class), UserWordFrequencyDaoImpl.Companion.getRequiredConverters());
        converters.put(JvmClassMappingKt.getKotlinClass(UserWordBigramDao.class), UserWordBigramDaoImpl.Companion.getRequiredConverters());
        return converters;
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // Returns no automatic migrations, so upgrades come only from migrations supplied to the
        // builder, such as KeyboardDatabase.MIGRATIONS.
        return new ArrayList<>();
    }

    @Override
    public LearnedWordDao learnedWordDao() {
        // getValue builds the DAO on its first call and returns that same object afterwards, so
        // callers can keep it or fetch it again.
        return _learnedWordDao.getValue();
    }

    @Override
    public ClipboardDao clipboardDao() {
        return _clipboardDao.getValue();
    }

    @Override
    public CustomKeyMappingDao customKeyMappingDao() {
        return _customKeyMappingDao.getValue();
    }

    @Override
    public UserWordFrequencyDao userWordFrequencyDao() {
        return _userWordFrequencyDao.getValue();
    }

    @Override
    public UserWordBigramDao userWordBigramDao() {
        return _userWordBigramDao.getValue();
    }
}
