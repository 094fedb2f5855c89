/*
 * Runs spell checking end to end on real components, over an in-memory Room database and a fresh
 * preferences file. setUp builds them in dependency order. The normalizer and cacheFactory are
 * shared by the database holder, the settings, the learned-word manager and the manager, so one
 * memory trim reaches all of them. Changes to settings and languages reach the manager
 * asynchronously, so the tests wait on flows or poll before each check.
 */
package unnamed

import android.content.ComponentCallbacks2
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.milaro.keyboard.data.database.KeyboardDatabase
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The spell-check manager over the shipped dictionaries, the learned words in the database and
 * the language manager, built as FactoryProvider builds them.
 */
@RunWith(RobolectricTestRunner::class)
class SpellCheckManagerTest {
    private lateinit var database: KeyboardDatabase
    private lateinit var settings: SettingsRepository
    private lateinit var languages: LanguageStateHolder
    private lateinit var learned: LearnedWordManager
    private lateinit var manager: CoroutineOwner
    private lateinit var cacheFactory: CacheFactory

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the DAO calls made inside runBlocking run on the test thread
        // without Room's main-thread check failing.
        database = Room.inMemoryDatabaseBuilder(context, KeyboardDatabase::class.java).allowMainThreadQueries().build()
        val normalizer = TextNormalizer()
        cacheFactory = CacheFactory(context)
        val holder = DatabaseHolder(database, database.userWordFrequencyDao(), database.userWordBigramDao(), normalizer, cacheFactory)
        // The nanoTime suffix gives each run its own preferences file, so settings saved by one
        // test never carry into the next.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "spell-${System.nanoTime()}.preferences_pb") }
        settings = SettingsRepository(context, database, cacheFactory, holder, store)
        languages = LanguageStateHolder(settings)
        learned =
            LearnedWordManager(
                database.learnedWordDao(), database.userWordFrequencyDao(), database.userWordBigramDao(), database,
                languages, normalizer, settings, cacheFactory,
            )
        manager = CoroutineOwner(context, languages, learned, holder, normalizer, cacheFactory)
    }

    @After
    fun tearDown() {
        // Closing the in-memory database discards everything learned during the test.
        database.close()
    }

    @Test
    fun misspelledEnglishWordIsCorrectedAndValidWordIsValid() = runBlocking {
        // first() throws on an empty list, so an empty suggestion list fails the test as well as a
        // wrong top word.
        assertEquals("because", manager.getSuggestions("becuase").first().word)
        assertEquals("receive", manager.getSuggestions("recieve").first().word)
        assertTrue(manager.isValidWord("hello"))
        assertFalse(manager.isValidWord("becuase"))
    }

    @Test
    fun switchingToTheSecondLanguageSwitchesTheDictionary() = runBlocking {
        // One dictionary at a time (dictionaries not merged): the language typed now.
        assertTrue(settings.updateLanguages(false).isSuccess)
        withTimeout(5_000) { settings.settingsFlow.first { !it.mergedDictionaries } }
        // This pause gives collectors of the settings flow time to act on the unmerged setting
        // before the language list changes.
        delay(300)
        assertTrue(settings.resolveLanguages(arrayListOf("en", "de"), "en").isSuccess)
        withTimeout(5_000) { languages.activeLanguages.first { it == listOf("en", "de") } }
        // Polls every 20 ms, because the loaded dictionaries are read through a plain call, not a
        // flow. Unmerged, only the current language "en" is expected, so German words stay
        // invalid.
        withTimeout(5_000) { while (manager.dictionaryLanguages() != listOf("en")) delay(20) }
        assertFalse(manager.isValidWord("danke"))
        assertEquals("the", manager.getSuggestions("teh").first().word)

        assertTrue(languages.setLanguage("de").isSuccess)
        withTimeout(5_000) { languages.currentLanguage.first { it == "de" } }

        assertTrue(manager.isValidWord("danke"))
        assertEquals("danke", manager.getSuggestions("dnake").first().word)
        assertFalse(manager.isValidWord("because"))

        // English's learned frequencies, dropped by a memory trim while German is typed, are read
        // again on the way back.
        assertTrue(languages.setLanguage("en").isSuccess)
        withTimeout(5_000) { languages.currentLanguage.first { it == "en" } }
        learned.learnWord("zorblax", SuggestionType.TYPED)
        // One TYPED learning of a new word gives a stored frequency of 1.
        assertEquals(1, learned.queryFrequency("zorblax").getOrThrow())
        assertTrue(languages.setLanguage("de").isSuccess)
        withTimeout(5_000) { languages.currentLanguage.first { it == "de" } }
        cacheFactory.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        assertTrue(languages.setLanguage("en").isSuccess)
        withTimeout(5_000) { languages.currentLanguage.first { it == "en" } }
        // The same count of 1 after the trim and the switch back shows the value is read again
        // from the database, neither lost nor counted twice.
        assertEquals(1, learned.queryFrequency("zorblax").getOrThrow())
    }
}
