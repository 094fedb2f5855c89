/*
 * Checks that flipping a switch through a screen's CoroutineTask lambda reaches both the settings
 * store and that screen's view model state. Each test builds a repository on a fresh file in the
 * temporary folder and runs the lambda to completion inside runBlocking. It then reads the stored
 * settings once through settingsFlow.first(). Last, it polls the view model's state flow with
 * SettingsTestSupport.awaitValue until the switched value shows up.
 */
package com.milaro.keyboard.settings

import com.milaro.keyboard.settings.appearance.AppearanceViewModel
import com.milaro.keyboard.settings.languages.LanguagesViewModel
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppearanceState
import unnamed.CoroutineTask
import unnamed.KeyboardDataLoader
import unnamed.LanguagesUiState
import unnamed.SettingsRepository
import unnamed.SettingsTestSupport
import unnamed.SharingOptions
import java.io.File

/**
 * The screens whose switch goes through CoroutineTask (appearance 0, languages 1, privacy 2): the
 * switch is stored and comes back in the view model's state.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSwitchViewModelsTest {
    /**
     * The folder is new for each test, so every repository starts from an empty settings file and
     * no value carries over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private fun newRepository(): SettingsRepository =
        SettingsTestSupport.repository(SettingsTestSupport.store(File(folder.root, "settings.preferences_pb")))

    @Test
    fun appearanceHighlightIsStoredAndShown() {
        val repository = newRepository()
        val viewModel = AppearanceViewModel(repository)

        // The lambda gets the runBlocking scope as its argument, so the write has finished before
        // the store is read on the next line.
        runBlocking { CoroutineTask(viewModel, false, null, 0)(this) }

        assertFalse(runBlocking { repository.settingsFlow.first() }.keyPressHighlightEnabled)
        // The predicate waits for the switch to read false, so an earlier emission that still
        // shows it on is skipped instead of failing the test. awaitValue throws after five seconds
        // if the value never comes.
        val state = SettingsTestSupport.awaitValue(viewModel.uiState) { !(it as AppearanceState).keyPressHighlightEnabled }
        assertFalse((state as AppearanceState).keyPressHighlightEnabled)
    }

    @Test
    fun mergedDictionariesAreStoredAndShown() {
        val repository = newRepository()
        val viewModel = LanguagesViewModel(repository)

        runBlocking { CoroutineTask(viewModel, false, null, 1)(this) }

        assertFalse(runBlocking { repository.settingsFlow.first() }.mergedDictionaries)
        val state = SettingsTestSupport.awaitValue(viewModel.uiState as Flow<*>) { !(it as LanguagesUiState).mergedDictionaries }
        // The whole state is compared, not just the switch; the other fields must hold what a
        // fresh store gives, with "en" in each language field.
        assertEquals(LanguagesUiState(listOf("en"), "en", "en", false), state)
    }

    @Test
    fun clipboardSwitchIsStoredAndShown() {
        val repository = newRepository()
        val context = SettingsTestSupport.context()
        // The privacy view model also needs a KeyboardDataLoader, built here from the repository's
        // own database and cache factory so both work on the same data.
        val loader = KeyboardDataLoader(context, repository.database, repository.database.learnedWordDao(), repository.cacheFactory)
        val viewModel = PrivacyDataViewModel(repository, loader)

        runBlocking { CoroutineTask(viewModel, false, null, 2)(this) }

        assertFalse(runBlocking { repository.settingsFlow.first() }.clipboardEnabled)
        // This screen's state is a SharingOptions that holds only the switch value, so equality
        // with SharingOptions(false) is the whole check.
        val state = SettingsTestSupport.awaitValue(viewModel.state as Flow<*>) { it == SharingOptions(false) }
        assertEquals(SharingOptions(false), state)
    }
}
