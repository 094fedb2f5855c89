/*
 * Drives the settings UI under Robolectric. SettingsActivity is launched with a screen name, and
 * the fragment placed in the settings container is checked. A switch and a theme tap are followed
 * into the settings DataStore. The main screen's layout mapper button is followed to the activity
 * it starts. Privacy actions are followed through a biometric prompt, an error-log share and a
 * dictionary export. Work that ends off the main thread is waited for by await, which idles the
 * main looper between short sleeps until a condition holds. Tests that read the store clear it
 * first, so a value left by an earlier test cannot end a wait early.
 */
package com.milaro.keyboard.settings

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.milaro.keyboard.MainActivity
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import com.milaro.keyboard.R
import com.milaro.keyboard.service.DictionaryExport
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import java.io.File
import unnamed.AutoCorrectionFragment
import unnamed.ErrorPriority
import unnamed.ErrorReporter
import unnamed.InjectableFragment
import unnamed.LanguagesFragment
import unnamed.LearnedWordsFragment
import unnamed.PrivacySettingsFragment
import unnamed.StatusFragment
import unnamed.TypingSettingsFragment
import unnamed.SettingsKeys
import unnamed.settingsDataStore

/** The settings activity opens each screen as the main screen's buttons ask for it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private fun open(screen: String): Fragment {
        val context = RuntimeEnvironment.getApplication()
        // The intent names the screen; setup takes the activity through creation, start and
        // resume.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.intent(context, screen)).setup().get()
        // Idling runs posted fragment transactions before the container is read; the !! fails the
        // test if nothing was placed.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_container)!!
    }

    @Test
    fun eachScreenOpensItsFragment() {
        val expected =
            mapOf(
                "languages" to LanguagesFragment::class.java,
                "autocorrection" to AutoCorrectionFragment::class.java,
                "typing" to TypingSettingsFragment::class.java,
                "layout_input" to StatusFragment::class.java,
                "appearance" to InjectableFragment::class.java,
                "privacy" to PrivacySettingsFragment::class.java,
            )
        // The screen name is the assertion message, so a failure says which screen opened the
        // wrong fragment.
        for ((name, fragment) in expected) assertEquals(name, fragment, open(name).javaClass)
    }

    @Test
    fun aSwitchOnTheTypingScreenIsStored() {
        val store = RuntimeEnvironment.getApplication().settingsDataStore
        // Cleared first, so the key has a value only after the click.
        runBlocking { store.edit { it.clear() } }
        val screen = open("typing") as PreferenceFragmentCompat
        screen.findPreference<SwitchPreferenceCompat>("swipe_typing")!!.performClick()
        // The wait ends as soon as the key has any value. The expected false then shows the switch
        // was on before the click.
        await { runBlocking { store.data.first()[SettingsKeys.SWIPE_ENABLED] } != null }
        assertFalse(runBlocking { store.data.first()[SettingsKeys.SWIPE_ENABLED]!! })
    }

    @Test
    fun aThemeTappedInThePickerIsStored() {
        val store = RuntimeEnvironment.getApplication().settingsDataStore
        runBlocking { store.edit { it.clear() } }
        val activity = Robolectric.buildActivity(ThemePickerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep and a second idle let work started off the main thread post back and run
        // before the list is read.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.theme_picker_recycler)!!
        // The list is measured and laid out by hand, 1080 wide and up to 4000 tall, because
        // RecyclerView creates child views only during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Picks the row whose content description mentions Ocean; first throws if no laid-out row
        // matches.
        val ocean = (0 until list.childCount).map { list.getChildAt(it) }.first { it.contentDescription.toString().contains("Ocean") }
        ocean.performClick()
        await { runBlocking { store.data.first()[SettingsKeys.KEYBOARD_THEME] } == "ocean" }
        assertEquals("ocean", runBlocking { store.data.first()[SettingsKeys.KEYBOARD_THEME] })
    }

    @Test
    fun theMainScreenLinksTheLayoutMapper() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The buttons sit in the first child of main_root; the mapper button is found by its text.
        val root = activity.findViewById<ViewGroup>(R.id.main_root)!!.getChildAt(0) as ViewGroup
        val mapper = (0 until root.childCount).map { root.getChildAt(it) }.first { it is Button && it.text == activity.getString(R.string.layout_mapper_title) }
        mapper.performClick()
        // Robolectric records the started intent instead of launching it, so its component class
        // is compared.
        assertEquals(LayoutMapperActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Clicks the privacy screen's action row of [mode] (PrivacySettingsListener's modes). */
    private fun privacyAction(mode: Int): PreferenceFragmentCompat {
        val screen = open("privacy") as PreferenceFragmentCompat
        // The preference key carries the mode number: mode 4 is the row "privacy_action_4".
        screen.findPreference<Preference>("privacy_action_$mode")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aSuccessfulPromptOpensTheLearnedWords() {
        val context = RuntimeEnvironment.getApplication()
        // Biometrics are reported available before the click, so the action goes through the
        // prompt.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val screen = privacyAction(4)
        // Succeeding the shadow prompt runs its callback; idling commits the fragment change it
        // makes.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.parentFragmentManager.findFragmentById(R.id.settings_container) is LearnedWordsFragment)
    }

    /** Logs an error named [message] and waits until the log holds it. */
    private fun logError(message: String) {
        // The log is written off the calling thread, so the wait rereads the file until the
        // message appears; logFile!! fails if no log file is set.
        ErrorReporter.logError("test", ErrorPriority.LOW, IllegalStateException(message), emptyMap())
        await { ErrorReporter.logFile!!.let { it.exists() && message in it.readText() } }
    }

    @Test
    fun theErrorLogIsSharedAsAContentUriWithEveryLoggedError() {
        fun shared(screen: PreferenceFragmentCompat): String {
            // Mode 8 starts a chooser whose EXTRA_INTENT carries the log as EXTRA_STREAM.
            screen.findPreference<Preference>("privacy_action_8")!!.performClick()
            val chooser = shadowOf(screen.requireActivity()).nextStartedActivity
            val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("content", uri.scheme)
            // Reading through the content resolver, not a file path, checks that the URI itself
            // serves the log.
            return screen.requireContext().contentResolver.openInputStream(uri)!!.use { it.reader().readText() }
        }
        val screen = open("privacy") as PreferenceFragmentCompat
        logError("first failure")
        assertTrue(shared(screen).contains("first failure"))
        // A second error and a second share check that each share holds the log as it is at that
        // moment.
        logError("second failure")
        assertTrue(shared(screen).contains("second failure"))
    }

    @Test
    fun anExportEndsWithTheSuccessToast() {
        // Mode 5 starts the export, which waits for a chosen destination.
        val screen = privacyAction(5)
        val activity = shadowOf(screen.requireActivity())
        val file = File(screen.requireContext().cacheDir, "export.json")
        // The picker's result is delivered by hand with a file in the cache directory, so the
        // export writes there.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        await { ShadowToast.getTextOfLatestToast() != null }
        // The toast counts the words that the written file holds.
        val written = Json.decodeFromString(DictionaryExport.serializer(), file.readText()).words.size
        // The expected text is the success string formatted with the word count decoded from the
        // file.
        assertEquals(screen.getString(R.string.success_dictionary_exported, written), ShadowToast.getTextOfLatestToast())
    }

    /** Runs the main looper until [done] holds, for up to five seconds (the store writes on its own thread). */
    private fun await(done: () -> Boolean) {
        // Fifty rounds of idle, check and a 100 ms sleep. When they run out it returns without
        // failing, so the assertion after the call reports the timeout.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }
}
