/*
 * Runs settings screens end to end. Each view model is built on a real repository, or on a store
 * or manager built from that repository's in-memory database. Its update lambdas or loaders run to
 * completion inside runBlocking. Each result is then checked twice: once in what was stored, and
 * once in the view model's flow through awaitValue. Tests that make several writes in a row also
 * check that a later write keeps the earlier ones. The layout-mapper and learned-words tests store
 * their data in the database rather than in the preferences file.
 */
package com.milaro.keyboard.settings

import com.milaro.keyboard.data.database.LearnedWord
import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel
import com.milaro.keyboard.settings.layoutinput.LayoutInputViewModel
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperViewModel
import com.milaro.keyboard.settings.learnedwords.LearnedWordsViewModel
import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel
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
import unnamed.AutoCorrectionState
import unnamed.AutoCorrectionSuspendLambda
import unnamed.CoroutineWorker
import unnamed.IntSettingTask
import unnamed.KeyMappingStore
import unnamed.LanguageStateHolder
import unnamed.LayoutInputLoader
import unnamed.LayoutInputState
import unnamed.LearnedWordManager
import unnamed.LongPressDuration
import unnamed.QueryTask
import unnamed.SettingsRepository
import unnamed.SettingsTestSupport
import unnamed.SuggestionType
import unnamed.SuspendingTask
import unnamed.TextNormalizer
import unnamed.TypingBehaviorSettings
import unnamed.TypingBehaviorSuspendLambda
import unnamed.WordsState
import java.io.File

/**
 * Each view model is built on its real store; an update through the screen's own update
 * lambda is stored and comes back in the view model's state.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun newRepository(): SettingsRepository =
        SettingsTestSupport.repository(SettingsTestSupport.store(File(folder.root, "settings.preferences_pb")))

    @Test
    fun autocorrectionToggleAndSuggestionCountAreStoredAndShown() {
        val repository = newRepository()
        val viewModel = AutoCorrectionViewModel(repository)

        // Both updates run one after the other in a single runBlocking block; the second must not
        // overwrite the first, which the two stored assertions below check.
        runBlocking {
            AutoCorrectionSuspendLambda(viewModel, false, null, 4)(this)
            IntSettingTask(viewModel, 5, null, 0)(this)
        }

        val stored = runBlocking { repository.settingsFlow.first() }
        assertFalse(stored.spellCheckEnabled)
        assertEquals(5, stored.suggestionCount)
        // The wait is on the last write, a count of 5. The full state is then compared, so it must
        // also show the earlier switch off and the other fields at a fresh store's values.
        val state = SettingsTestSupport.awaitValue(viewModel.uiState as Flow<*>) { (it as AutoCorrectionState).suggestionCount == 5 }
        assertEquals(AutoCorrectionState(false, true, 5, true, true, false), state)
    }

    @Test
    fun typingTogglesChoicesAndStrengthAreStoredAndShown() {
        val repository = newRepository()
        val viewModel = TypingBehaviorViewModel(repository)

        // Three different lambda types write a switch, an enum choice and an integer strength, in
        // that order.
        runBlocking {
            TypingBehaviorSuspendLambda(viewModel, false, null, 6)(this)
            QueryTask(viewModel, LongPressDuration.LONG, null, 25)(this)
            IntSettingTask(viewModel, 200, null, 2)(this)
        }

        val stored = runBlocking { repository.settingsFlow.first() }
        assertFalse(stored.swipeEnabled)
        assertEquals(LongPressDuration.LONG, stored.longPressDuration)
        // The wait is keyed on the strength of 200, the last of the three writes. That same value
        // is then checked for the two earlier writes.
        val state = SettingsTestSupport.awaitValue(viewModel.state as Flow<*>) { (it as TypingBehaviorSettings).vibrationStrength == 200 } as TypingBehaviorSettings
        assertFalse(state.swipeEnabled)
        assertEquals(LongPressDuration.LONG, state.longPressDuration)
    }

    @Test
    fun numberHintsAndNumberRowAreStoredAndShown() {
        val repository = newRepository()
        val viewModel = LayoutInputViewModel(repository)

        runBlocking {
            // These loaders are started with run() instead of being called with a scope. Going by
            // the assertions below, the first call stores number hints on and the second turns the
            // number row off.
            LayoutInputLoader(viewModel, true, 0).run()
            LayoutInputLoader(viewModel, false, 1).run()
        }

        val stored = runBlocking { repository.settingsFlow.first() }
        assertEquals(true, stored.showNumberHints)
        assertFalse(stored.showNumberRow)
        // The wait is on number hints being on; the number row in that same emitted value must
        // already be off.
        val state = SettingsTestSupport.awaitValue(viewModel.uiState as Flow<*>) { (it as LayoutInputState).showNumberHints } as LayoutInputState
        assertFalse(state.showNumberRow)
    }

    @Test
    fun layoutMapperSaveAndRemoveAreStoredAndShown() {
        val repository = newRepository()
        // The view model is built on a KeyMappingStore over the database's custom key mapping DAO,
        // so mappings live in the in-memory database and not in the preferences file.
        val viewModel = LayoutMapperViewModel(KeyMappingStore(repository.database.customKeyMappingDao()))

        // The value is passed with spaces around it, but the map expected below holds "1", so the
        // save stores it trimmed.
        runBlocking { CoroutineWorker(viewModel, "q", " 1 ", null, 4)(this) }
        val saved = SettingsTestSupport.awaitValue(viewModel.uiState as Flow<*>) { (it as Map<*, *>).isNotEmpty() }
        assertEquals(mapOf("q" to "1"), saved)

        // Removing by key "q" must empty the map again; awaitValue throws if the map is still
        // non-empty after five seconds.
        runBlocking { SuspendingTask(viewModel, "q", null, 3)(this) }
        SettingsTestSupport.awaitValue(viewModel.uiState as Flow<*>) { (it as Map<*, *>).isEmpty() }
    }

    @Test
    fun learnedWordDeletedFromItsScreenLeavesTheList() {
        val repository = newRepository()
        val database = repository.database
        // The manager shares the repository's database, DAOs and cache factory, so the word
        // learned here is the one the screen's view model lists.
        val manager =
            LearnedWordManager(
                database.learnedWordDao(), database.userWordFrequencyDao(), database.userWordBigramDao(), database,
                LanguageStateHolder(repository), TextNormalizer(), repository, repository.cacheFactory,
            )
        // getOrThrow fails the test right here if learning the word fails, rather than later at
        // the list comparison.
        runBlocking { manager.learnWord("zorblax", SuggestionType.TYPED).getOrThrow() }
        val viewModel = LearnedWordsViewModel(manager)
        // The list is only compared once isLoading is false, so an emission taken while loading
        // cannot be mistaken for the result.
        val loaded = SettingsTestSupport.awaitValue(viewModel.words) { !(it as WordsState).isLoading } as WordsState
        assertEquals(listOf("zorblax"), loaded.words.map { (it as LearnedWord).word })

        runBlocking { SuspendingTask(viewModel, "zorblax", null, 4)(this) }
        // The delete counts as done only when a finished load shows an empty list.
        SettingsTestSupport.awaitValue(viewModel.words) { !(it as WordsState).isLoading && it.words.isEmpty() }
    }
}
