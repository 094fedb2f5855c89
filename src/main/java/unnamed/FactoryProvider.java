/*
 * Builds the objects of an app component on demand. Kind 0 selects one of the core services by id,
 * and any other kind selects a settings or keyboard view model by id. Each case pulls its
 * dependencies from the component's other providers and its context module, so asking for one
 * object can cascade into opening the database and building settings, caches and word data. Case 2
 * of kind 0 opens the keyboard database with a passphrase, may first migrate existing data, and
 * recovers from corruption by deleting and recreating the database once. Unknown ids end in an
 * AssertionError, and any throwable leaves get unchanged through sneakyThrow.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.milaro.keyboard.data.database.ClipboardDao;
import com.milaro.keyboard.data.database.CustomKeyMappingDao;
import com.milaro.keyboard.data.database.KeyboardDatabase;
import com.milaro.keyboard.data.database.LearnedWordDao;
import com.milaro.keyboard.data.database.UserWordBigramDao;
import com.milaro.keyboard.data.database.UserWordFrequencyDao;
import com.milaro.keyboard.settings.appearance.AppearanceViewModel;
import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel;
import com.milaro.keyboard.settings.languages.LanguagesViewModel;
import com.milaro.keyboard.settings.layoutinput.LayoutInputViewModel;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel;
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel;
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel;
import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel;
import com.milaro.keyboard.ui.keyboard.KeyboardViewModel;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Provider;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;

public final class FactoryProvider implements Provider<Object> {
    /**
     * Selects the switch table: 0 for services, any other value for view models.
     */
    public final int kind;
    public final AppComponentImpl component;
    /**
     * The case within the chosen table; a value with no matching case reaches the AssertionError
     * default.
     */
    public final int id;

    public FactoryProvider(AppComponentImpl component, int id, int kind) {
        this.kind = kind;
        this.component = component;
        this.id = id;
    }

    /**
     * Cases other than 2 call a constructor or factory directly on each call. Whether dependencies
     * are shared between objects depends on how the component's providers are set up.
     */
    @Override
    public final Object get() {
        // Catching Throwable lets checked exceptions from the database path leave get, which
        // cannot declare them, without being wrapped.
        try {
            int kind = this.kind;
            int id = this.id;
            AppComponentImpl appComponentImpl = this.component;
            switch (kind) {
                case 0:
                    switch (id) {
                        // ClipboardMonitor gets the context, the clipboard repository, the
                        // settings repository and the CoroutineScope supplied by
                        // databaseProviderProvider.
                        case 0: {
                            Context context = appComponentImpl.contextModule.context;
                            ClipboardRepository clipboardRepository = (ClipboardRepository) appComponentImpl.clipboardRepositoryProvider.get();
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            CoroutineScope databaseProvider = (CoroutineScope) appComponentImpl.databaseProviderProvider.get();
                            return new ClipboardMonitor(context, clipboardRepository, configHolder, databaseProvider);
                        }
                        case 1: {
                            // The DAO comes from the database, so building the clipboard
                            // repository first opens the database through
                            // keyboardDatabaseProvider. The DAO is passed through
                            // FlowUtils.checkNotNull before use.
                            KeyboardDatabase keyboardDatabase = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            ClipboardDao clipboardDao = keyboardDatabase.clipboardDao();
                            FlowUtils.checkNotNull(clipboardDao);
                            return new ClipboardRepository(clipboardDao);
                        }
                        // Opens the database in three stages: an optional migration, passphrase
                        // retrieval, and an open that gets one delete-and-retry if the file is
                        // reported corrupt.
                        case 2: {
                            Context context = appComponentImpl.contextModule.context;
                            PassphraseManager passphraseManager = (PassphraseManager) appComponentImpl.passphraseManagerProvider.get();
                            // passphrase that still has to be cleared when opening the database failed
                            byte[] pendingPassphrase = null;
                            try {
                                // Migration is tried only when the database file already exists,
                                // the preferences hold no encrypted_passphrase entry, and the
                                // keyguard reports a secure device. A missing or
                                // non-KeyguardManager service counts as not secure, so migration
                                // is skipped.
                                if (context.getDatabasePath("keyboard_database").exists()) {
                                    if (!passphraseManager.context.getSharedPreferences("urik_db_prefs", 0).contains("encrypted_passphrase")) {
                                        Object systemService = passphraseManager.context.getSystemService("keyguard");
                                        KeyguardManager keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
                                        if (keyguardManager != null ? keyguardManager.isDeviceSecure() : false) {
                                            try {
                                                passphraseManager.migrate(context);
                                            } catch (Exception e) {
                                                ErrorReporter.logError("DatabaseModule", ErrorPriority.CRITICAL, e, Collections.singletonMap("phase", "migration"));
                                                throw e;
                                            }
                                        }
                                    }
                                }
                                byte[] passphrase;
                                try {
                                    passphrase = passphraseManager.getPassphrase();
                                } catch (Exception e) {
                                    ErrorReporter.logError("DatabaseModule", ErrorPriority.CRITICAL, e, Collections.singletonMap("phase", "passphrase_generation"));
                                    throw e;
                                }
                                SQLiteDatabaseCorruptException corruption;
                                try {
                                    // Only SQLiteDatabaseCorruptException leads to recovery. Any
                                    // other failure marks this passphrase as pending, so the outer
                                    // catch zeroes it, and is rethrown.
                                    return KeyboardDatabase.Companion.getInstance(context, passphrase);
                                } catch (SQLiteDatabaseCorruptException e) {
                                    corruption = e;
                                } catch (Exception e) {
                                    pendingPassphrase = passphrase;
                                    throw e;
                                }
                                // Reaching this point means the first open reported corruption, so
                                // its passphrase is zeroed before recovery starts. A null
                                // passphrase is skipped.
                                if (passphrase != null) {
                                    Arrays.fill(passphrase, 0, passphrase.length, (byte) 0);
                                }
                                ErrorReporter.logError("DatabaseModule", ErrorPriority.CRITICAL, corruption, MapUtils.mapOf(new Pair("phase", "corruption_detected"), new Pair("action", "deleting_and_recreating")));
                                // The database files are deleted first. Then any cached instance
                                // is closed and instance and isEncrypted are reset, so the next
                                // getInstance builds from scratch.
                                ResultUtils.deleteDatabase(context);
                                KeyboardDatabaseCompanion companion = KeyboardDatabase.Companion;
                                // Code that also synchronizes on the companion sees the reset as
                                // one step, not a closed instance that is still cached.
                                synchronized (companion) {
                                    KeyboardDatabase appDatabase = KeyboardDatabase.instance;
                                    if (appDatabase != null) {
                                        appDatabase.close();
                                    }
                                    KeyboardDatabase.instance = null;
                                    KeyboardDatabase.isEncrypted = null;
                                }
                                // A fresh passphrase is fetched for the recreated database. If
                                // this second open fails, the passphrase is zeroed and the
                                // exception reaches the outer catch, which logs it under
                                // database_init unless the message matches. There is no further
                                // retry.
                                byte[] newPassphrase = passphraseManager.getPassphrase();
                                try {
                                    return companion.getInstance(context, newPassphrase);
                                } catch (Exception e) {
                                    if (newPassphrase != null) {
                                        Arrays.fill(newPassphrase, 0, newPassphrase.length, (byte) 0);
                                    }
                                    throw e;
                                }
                            } catch (Exception e) {
                                if (pendingPassphrase != null) {
                                    Arrays.fill(pendingPassphrase, 0, pendingPassphrase.length, (byte) 0);
                                }
                                String message = e.getMessage();
                                if (message == null || !StringUtils.contains(message, "migration", false)) {
                                    String message2 = e.getMessage();
                                    if (message2 == null || !StringUtils.contains(message2, "passphrase", false)) {
                                        ErrorReporter.logError("DatabaseModule", ErrorPriority.CRITICAL, e, Collections.singletonMap("phase", "database_init"));
                                    }
                                }
                                throw e;
                            }
                        }
                        // PassphraseManager needs only the context. Case 2 obtains one through
                        // passphraseManagerProvider before opening the database.
                        case 3: {
                            Context context = appComponentImpl.contextModule.context;
                            return new PassphraseManager(context);
                        }
                        // SettingsRepository depends on the database, the cache factory and the
                        // DatabaseHolder, so building settings also opens the database.
                        case 4: {
                            Context context = appComponentImpl.contextModule.context;
                            KeyboardDatabase keyboardDatabase = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            DatabaseHolder databaseHolder = (DatabaseHolder) appComponentImpl.databaseHolderProvider.get();
                            return new SettingsRepository(context, keyboardDatabase, cacheFactory, databaseHolder);
                        }
                        case 5: {
                            Context context = appComponentImpl.contextModule.context;
                            return new CacheFactory(context);
                        }
                        case 6: {
                            // The database provider is queried three times: once for the database
                            // passed to the holder and once for each of the two DAOs. Each DAO is
                            // checked before it is handed on.
                            KeyboardDatabase keyboardDatabase = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            KeyboardDatabase keyboardDatabase2 = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            UserWordFrequencyDao userWordFrequencyDao = keyboardDatabase2.userWordFrequencyDao();
                            FlowUtils.checkNotNull(userWordFrequencyDao);
                            KeyboardDatabase keyboardDatabase3 = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            UserWordBigramDao userWordBigramDao = keyboardDatabase3.userWordBigramDao();
                            FlowUtils.checkNotNull(userWordBigramDao);
                            TextNormalizer textNormalizer = (TextNormalizer) appComponentImpl.textNormalizerProvider.get();
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            return new DatabaseHolder(keyboardDatabase, userWordFrequencyDao, userWordBigramDao, textNormalizer, cacheFactory);
                        }
                        case 7:
                            return new TextNormalizer();
                        case 8:
                            // Builds a coroutine scope from a fresh job from
                            // FlowUtils.newSupervisorJob, combined with the immediate dispatcher
                            // held by MainDispatcherHolder.
                            return CoroutineScopes.create(ContextUtils.combine(FlowUtils.newSupervisorJob(), MainDispatcherHolder.dispatcher.immediate));
                        case 9: {
                            // CoroutineOwner draws on the language state, the learned words, the
                            // DatabaseHolder, the text normalizer and the cache factory. Creating
                            // it can pull in settings and the database through those dependencies.
                            Context context = appComponentImpl.contextModule.context;
                            LanguageStateHolder languageStateHolder = (LanguageStateHolder) appComponentImpl.languageStateHolderProvider.get();
                            LearnedWordManager learnedWordManager = (LearnedWordManager) appComponentImpl.learnedWordManagerProvider.get();
                            DatabaseHolder databaseHolder = (DatabaseHolder) appComponentImpl.databaseHolderProvider.get();
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            TextNormalizer textNormalizer = (TextNormalizer) appComponentImpl.textNormalizerProvider.get();
                            return new CoroutineOwner(context, languageStateHolder, learnedWordManager, databaseHolder, textNormalizer, cacheFactory);
                        }
                        case 10: {
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            return new LanguageStateHolder(configHolder);
                        }
                        case 11: {
                            // Three DAOs come from separate database lookups. The database itself
                            // is fetched a fourth time and passed alongside them, together with
                            // language state, normalizer, settings and cache factory.
                            KeyboardDatabase keyboardDatabase = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            LearnedWordDao learnedWordDao = keyboardDatabase.learnedWordDao();
                            FlowUtils.checkNotNull(learnedWordDao);
                            KeyboardDatabase keyboardDatabase2 = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            UserWordFrequencyDao userWordFrequencyDao = keyboardDatabase2.userWordFrequencyDao();
                            FlowUtils.checkNotNull(userWordFrequencyDao);
                            KeyboardDatabase keyboardDatabase3 = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            UserWordBigramDao userWordBigramDao = keyboardDatabase3.userWordBigramDao();
                            FlowUtils.checkNotNull(userWordBigramDao);
                            KeyboardDatabase keyboardDatabase4 = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            LanguageStateHolder languageStateHolder = (LanguageStateHolder) appComponentImpl.languageStateHolderProvider.get();
                            TextNormalizer textNormalizer = (TextNormalizer) appComponentImpl.textNormalizerProvider.get();
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            return new LearnedWordManager(learnedWordDao, userWordFrequencyDao, userWordBigramDao, keyboardDatabase4, languageStateHolder, textNormalizer, configHolder, cacheFactory);
                        }
                        case 12: {
                            Context context = appComponentImpl.contextModule.context;
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            return new ThemeHolder(context, configHolder);
                        }
                        case 13: {
                            Context context = appComponentImpl.contextModule.context;
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            return new LayoutRepository(context, cacheFactory, configHolder);
                        }
                        case 14: {
                            KeyboardDatabase keyboardDatabase = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            CustomKeyMappingDao customKeyMappingDao = keyboardDatabase.customKeyMappingDao();
                            FlowUtils.checkNotNull(customKeyMappingDao);
                            return new KeyMappingStore(customKeyMappingDao);
                        }
                        case 15: {
                            Context context = appComponentImpl.contextModule.context;
                            // The loader receives both the database and its learned-word DAO,
                            // fetched by two separate provider calls.
                            KeyboardDatabase keyboardDatabase = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            KeyboardDatabase keyboardDatabase2 = (KeyboardDatabase) appComponentImpl.keyboardDatabaseProvider.get();
                            LearnedWordDao learnedWordDao = keyboardDatabase2.learnedWordDao();
                            FlowUtils.checkNotNull(learnedWordDao);
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            return new KeyboardDataLoader(context, keyboardDatabase, learnedWordDao, cacheFactory);
                        }
                        case 16: {
                            // Swipe typing depends only on WordFrequencyCache, so it pulls in the
                            // word-frequency dependency set built in case 17.
                            WordFrequencyCache wordFrequencyCache = (WordFrequencyCache) appComponentImpl.wordFrequencyCacheProvider.get();
                            return new SwipeTypingHandler(wordFrequencyCache);
                        }
                        case 17: {
                            // WordFrequencyCache has the widest dependency set here.
                            // CandidateScorer and WordLookup in turn depend on KeyboardModel and
                            // CoroutineOwner again through their providers.
                            CoroutineOwner coroutineOwner = (CoroutineOwner) appComponentImpl.coroutineOwnerProvider.get();
                            LearnedWordManager learnedWordManager = (LearnedWordManager) appComponentImpl.learnedWordManagerProvider.get();
                            KeyboardModel keyboardModel = (KeyboardModel) appComponentImpl.keyboardModelProvider.get();
                            DatabaseHolder databaseHolder = (DatabaseHolder) appComponentImpl.databaseHolderProvider.get();
                            CandidateScorer candidateScorer = (CandidateScorer) appComponentImpl.candidateScorerProvider.get();
                            WordLookup wordLookup = (WordLookup) appComponentImpl.wordLookupProvider.get();
                            TextNormalizer textNormalizer = (TextNormalizer) appComponentImpl.textNormalizerProvider.get();
                            return new WordFrequencyCache(coroutineOwner, learnedWordManager, keyboardModel, databaseHolder, candidateScorer, wordLookup, textNormalizer);
                        }
                        case 18:
                            return new KeyboardModel();
                        case 19: {
                            KeyboardModel keyboardModel = (KeyboardModel) appComponentImpl.keyboardModelProvider.get();
                            return new CandidateScorer(keyboardModel);
                        }
                        case 20: {
                            CoroutineOwner coroutineOwner = (CoroutineOwner) appComponentImpl.coroutineOwnerProvider.get();
                            return new WordLookup(coroutineOwner);
                        }
                        case 21: {
                            Context context = appComponentImpl.contextModule.context;
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            LanguageStateHolder languageStateHolder = (LanguageStateHolder) appComponentImpl.languageStateHolderProvider.get();
                            return new ClipboardStore(context, cacheFactory, languageStateHolder);
                        }
                        case 22: {
                            CoroutineOwner coroutineOwner = (CoroutineOwner) appComponentImpl.coroutineOwnerProvider.get();
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            CacheFactory cacheFactory = (CacheFactory) appComponentImpl.cacheFactoryProvider.get();
                            return new SuggestionCache(coroutineOwner, configHolder, cacheFactory);
                        }
                        case 23: {
                            Context context = appComponentImpl.contextModule.context;
                            LanguageStateHolder languageStateHolder = (LanguageStateHolder) appComponentImpl.languageStateHolderProvider.get();
                            return new EmojiRepository(context, languageStateHolder);
                        }
                        case 24: {
                            Context context = appComponentImpl.contextModule.context;
                            // The scope from databaseProviderProvider is shared by the clipboard
                            // monitor, recent emojis, clipboard index and clipboard session cases.
                            CoroutineScope databaseProvider = (CoroutineScope) appComponentImpl.databaseProviderProvider.get();
                            return new RecentEmojiProvider(context, databaseProvider);
                        }
                        case 25: {
                            KeyMappingStore keyMappingStore = (KeyMappingStore) appComponentImpl.keyMappingStoreProvider.get();
                            CoroutineScope databaseProvider = (CoroutineScope) appComponentImpl.databaseProviderProvider.get();
                            return new ClipboardIndex(keyMappingStore, databaseProvider);
                        }
                        case 26: {
                            Context context = appComponentImpl.contextModule.context;
                            SettingsRepository configHolder = (SettingsRepository) appComponentImpl.configHolderProvider.get();
                            CoroutineScope databaseProvider = (CoroutineScope) appComponentImpl.databaseProviderProvider.get();
                            return new ClipboardSession(context, configHolder, databaseProvider);
                        }
                        // Cases 7, 18, 27 and 28 take no dependencies and only call a no-argument
                        // constructor.
                        case 27:
                            return new CaseTransformer();
                        case 28:
                            return new WindowLayoutRepository();
                        // An id outside 0 to 28 fails with an AssertionError carrying the id,
                        // which then passes through sneakyThrow unchanged.
                        default:
                            throw new AssertionError(id);
                    }
                // Any kind other than 0 maps to view models with ids 0 to 8. Most of them take
                // only the settings repository, while cases 2, 5 and 6 take other stores and case
                // 7 adds the data loader.
                default:
                    switch (id) {
                        case 0:
                            return new AppearanceViewModel((SettingsRepository) appComponentImpl.configHolderProvider.get());
                        case 1:
                            return new AutoCorrectionViewModel((SettingsRepository) appComponentImpl.configHolderProvider.get());
                        case 2:
                            return new KeyboardViewModel((LayoutRepository) appComponentImpl.layoutRepositoryProvider.get(), (LanguageStateHolder) appComponentImpl.languageStateHolderProvider.get());
                        case 3:
                            return new LanguagesViewModel((SettingsRepository) appComponentImpl.configHolderProvider.get());
                        case 4:
                            return new LayoutInputViewModel((SettingsRepository) appComponentImpl.configHolderProvider.get());
                        case 5:
                            return new LayoutMapperViewModel((KeyMappingStore) appComponentImpl.keyMappingStoreProvider.get());
                        case 6:
                            return new LearnedWordsViewModel((LearnedWordManager) appComponentImpl.learnedWordManagerProvider.get());
                        case 7:
                            return new PrivacyDataViewModel((SettingsRepository) appComponentImpl.configHolderProvider.get(), (KeyboardDataLoader) appComponentImpl.keyboardDataLoaderProvider.get());
                        case 8:
                            return new TypingBehaviorViewModel((SettingsRepository) appComponentImpl.configHolderProvider.get());
                        default:
                            throw new AssertionError(id);
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable as is, so callers see the database exceptions from
            // case 2 with their own type and message.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime. Because T is inferred as an
        // unchecked type at the call site, throwing a checked exception compiles. The
        // RuntimeException return type is never produced; it only lets the caller write throw.
        throw (T) thrown;
    }
}
