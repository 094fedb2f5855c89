/*
 * Tests that getLayout builds the right letter, number and symbol layouts for a language and
 * keyboard mode. It also checks that the editor's action type ends the last row. Last, it checks
 * that both the alternative-layout setting and a language without its own file lead to a different
 * letter layout. Each test builds a LayoutRepository on a context, a CacheFactory and a settings
 * repository over a fresh file. Rows are compared by their letter labels only.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** layouts-modes: the layout files in assets/layouts, the modes, the enter action and the fallbacks. */
@RunWith(RobolectricTestRunner::class)
class LayoutRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The settings repository is returned as well, so a test can change settings that the layout
     * repository reads.
     */
    private fun repository(): Pair<LayoutRepository, SettingsRepository> {
        val settings = SettingsTestSupport.repository(SettingsTestSupport.store(File(folder.root, "settings.preferences_pb")))
        val context = SettingsTestSupport.context()
        return LayoutRepository(context, CacheFactory(context), settings) to settings
    }

    /**
     * Keeps only LetterKey entries, so shift, action and other non-letter keys drop out of the
     * label string.
     */
    private fun labels(row: List<KeyboardKey>): String = row.filterIsInstance<LetterKey>().joinToString("") { it.label }

    @Test
    fun englishLettersAreQwertyWithTheEditorsEnterAction() = runBlocking {
        val (layouts, _) = repository()
        val layout = layouts.getLayout(KeyboardMode.LETTERS, LocaleTag.parse("en"), ActionType.DONE).getOrThrow()
        assertEquals("qwertyuiop", labels(layout.rows[0]))
        // The action type passed to getLayout becomes the last key of the last row, and shift
        // opens the third row.
        assertEquals(ActionKey(ActionType.DONE), layout.rows.last().last())
        assertEquals(ActionKey(ActionType.SHIFT), layout.rows[2].first())
        // variantsOf lists the extra characters for a label; for "e" in English they must include
        // "é".
        assertTrue(layout.variantsOf("e").contains("é"))
    }

    @Test
    fun germanUsesQwertzAndEveryModeLoads() = runBlocking {
        val (layouts, _) = repository()
        val firstRows =
            mapOf(
                KeyboardMode.LETTERS to "qwertzuiopü",
                KeyboardMode.NUMBERS to "1234567890",
                KeyboardMode.SYMBOLS to "~`|•√π÷×¶∆",
                KeyboardMode.SYMBOLS_SECONDARY to "¡¿«»‹›„“”…",
            )
        // Every mode is loaded for "de" with ENTER. Each layout must report the mode it was asked
        // for and start with that mode's own first row.
        for ((mode, row) in firstRows) {
            val layout = layouts.getLayout(mode, LocaleTag.parse("de"), ActionType.ENTER).getOrThrow()
            assertEquals(mode, layout.mode)
            assertEquals(row, labels(layout.rows[0]))
        }
    }

    @Test
    fun theAlternativeLayoutSettingWinsAndAMissingFileFallsBack() = runBlocking {
        val (layouts, settings) = repository()
        // There is no French file: the layout of the current language is used instead.
        val french = layouts.getLayout(KeyboardMode.LETTERS, LocaleTag.parse("fr"), ActionType.ENTER).getOrThrow()
        assertEquals("qwertyuiop", labels(french.rows[0]))
        // The setting changes on the same settings repository the layout repository holds, and the
        // very next getLayout call for "en" already follows it.
        settings.setAlternativeKeyboardLayout(AlternativeLayout.QWERTZ)
        val qwertz = layouts.getLayout(KeyboardMode.LETTERS, LocaleTag.parse("en"), ActionType.ENTER).getOrThrow()
        assertEquals("qwertzuiopü", labels(qwertz.rows[0]))
        settings.setAlternativeKeyboardLayout(AlternativeLayout.AZERTY)
        val azerty = layouts.getLayout(KeyboardMode.LETTERS, LocaleTag.parse("en"), ActionType.ENTER).getOrThrow()
        assertEquals("azertyuiop", labels(azerty.rows[0]))
    }
}
