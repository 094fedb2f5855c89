/*
 * Tests the settings repository against a real preferences store on a temporary file. Each setter
 * must write a value that settingsFlow reads back, and a reset must restore the defaults. A
 * malformed file, or an enum name the repository does not know, must read as defaults instead of
 * failing. Every test uses a store of its own, so no values are shared between tests.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun newRepository(name: String = "settings.preferences_pb") =
        SettingsTestSupport.repository(SettingsTestSupport.store(File(folder.root, name)))

    @Test
    fun everySettingIsReadBackUnderTheKeyItWasWrittenUnder() = runBlocking {
        val repository = newRepository()
        // The setters run in order inside one runBlocking. Every result is kept, so a failed write
        // shows up in the assertion below instead of being dropped.
        val results =
            listOf(
                repository.setSpellCheckEnabled(false),
                repository.setSuggestionsEnabled(false),
                repository.setSuggestionCount(5),
                repository.setWordLearningEnabled(false),
                repository.updatePrivacyData(false),
                repository.setClipboardConsentShown(true),
                repository.resolveLanguages(arrayListOf("de", "xx", "fr"), "fr"),
                repository.setHapticFeedbackEnabled(false),
                repository.setVibrationStrength(200),
                repository.setDoubleSpacePeriodEnabled(false),
                repository.setAutoCapitalizationEnabled(false),
                repository.setSwipeEnabled(false),
                repository.setSpacebarCursorEnabled(false),
                repository.setBackspaceSwipeEnabled(false),
                repository.setLongPressPunctuationMode(PunctuationMode.COMMA),
                repository.setLongPressDuration(LongPressDuration.LONG),
                repository.updateNumberRow(false),
                repository.setSpaceBarSize(SpaceBarSize.WIDE),
                repository.setKeySize(KeySizeSetting.LARGE),
                repository.setKeyLabelSize(KeyLabelSize.SMALL),
                repository.setCursorSpeed(KeyboardSize.FAST),
                repository.setKeyboardTheme("ocean"),
                repository.setFavoriteThemes(setOf("ocean", "forest")),
                repository.setAlternativeKeyboardLayout(AlternativeLayout.DVORAK),
                repository.setAdaptiveKeyboardModesEnabled(false),
                repository.setKeyboardDisplayMode(KeyboardDisplayModeSetting.SPLIT),
                repository.setOneHandedModeEnabled(true),
                repository.setShowLanguageSwitchKey(true),
                repository.updateLanguages(false),
                repository.setPauseOnMisspelledEnabled(false),
                repository.setAutocorrectionEnabled(true),
                repository.updateHints(true),
                repository.setResetToLettersEnabled(false),
                repository.updateAppearance(false),
                repository.setPrimaryLayoutLanguage("de"),
            )
        assertTrue(results.all { it.isSuccess })

        // The language list holds only "de" and "fr", so the "xx" passed to resolveLanguages must
        // be dropped while "fr" stays the chosen language.
        val expected =
            SettingsState(
                false, false, 5, false, false, true, listOf("de", "fr"), "fr", "de", false, 200, false, false, false, false, false,
                PunctuationMode.COMMA, LongPressDuration.LONG, false, SpaceBarSize.WIDE, KeySizeSetting.LARGE, KeyLabelSize.SMALL,
                KeyboardSize.FAST, "ocean", setOf("ocean", "forest"), AlternativeLayout.DVORAK, false, KeyboardDisplayModeSetting.SPLIT,
                true, true, false, false, true, true, false, false,
            )
        // The whole state is compared at once, so a setter that wrote under another setting's key
        // would change two fields and fail here.
        assertEquals(expected, repository.settingsFlow.first())
    }

    @Test
    fun resetToDefaultsReadsBackTheDefaults() = runBlocking {
        val repository = newRepository()
        // These writes cover a boolean, an int, an enum and the language list, so the reset has to
        // clear each kind; the results of these writes are not checked.
        repository.setSpellCheckEnabled(false)
        repository.setSuggestionCount(1)
        repository.setKeySize(KeySizeSetting.SMALL)
        repository.resolveLanguages(arrayListOf("fr"), "fr")

        assertTrue(repository.resetToDefaults().isSuccess)

        // The no-argument SettingsState is the expected reading after a successful reset.
        assertEquals(SettingsState(), repository.settingsFlow.first())
    }

    @Test
    fun aCorruptStoreYieldsTheDefaults() = runBlocking {
        val file = File(folder.root, "corrupt.preferences_pb")
        // A length-delimited field that claims 127 bytes but holds three.
        file.writeBytes(byteArrayOf(0x0a, 0x7f, 1, 2, 3))
        // The store opens that file without a corruption handler, so the default state read below
        // must come from the repository's own handling of the failed read.
        val repository = SettingsTestSupport.repository(SettingsTestSupport.store(file))

        assertEquals(SettingsState(), repository.settingsFlow.first())
    }

    @Test
    fun anUnknownStoredEnumNameReadsAsTheDefault() = runBlocking {
        val store = SettingsTestSupport.store(File(folder.root, "renamed.preferences_pb"))
        // The key is written directly through the store, without going through the setter, so a
        // name the repository does not recognise ends up stored.
        store.edit { it[SettingsKeys.KEY_SIZE] = "HUGE" }
        val repository = SettingsTestSupport.repository(store)

        // The unrecognised name reads as MEDIUM for this one field instead of making the whole
        // flow fail.
        assertEquals(KeySizeSetting.MEDIUM, repository.settingsFlow.first().keySize)
    }
}
