package com.milaro.keyboard.settings

import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import com.milaro.keyboard.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsKeys
import unnamed.settingsDataStore

/** The settings activity opens each screen as the main screen's buttons ask for it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private fun open(screen: String): Fragment {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.intent(context, screen)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_container)!!
    }

    @Test
    fun eachScreenOpensItsFragment() {
        for (name in listOf("languages", "autocorrection", "typing", "layout_input", "appearance", "privacy")) {
            val (_, expected) = SettingsActivity.screen(name)
            assertEquals(name, expected.javaClass, open(name).javaClass)
        }
    }

    @Test
    fun aSwitchOnTheTypingScreenIsStored() {
        val store = RuntimeEnvironment.getApplication().settingsDataStore
        runBlocking { store.edit { it.clear() } }
        val screen = open("typing") as PreferenceFragmentCompat
        screen.findPreference<SwitchPreferenceCompat>("swipe_typing")!!.performClick()
        await { runBlocking { store.data.first()[SettingsKeys.SWIPE_ENABLED] } != null }
        assertFalse(runBlocking { store.data.first()[SettingsKeys.SWIPE_ENABLED]!! })
    }

    @Test
    fun aThemeTappedInThePickerIsStored() {
        val store = RuntimeEnvironment.getApplication().settingsDataStore
        runBlocking { store.edit { it.clear() } }
        val activity = Robolectric.buildActivity(ThemePickerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.theme_picker_recycler)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val ocean = (0 until list.childCount).map { list.getChildAt(it) }.first { it.contentDescription.toString().contains("Ocean") }
        ocean.performClick()
        await { runBlocking { store.data.first()[SettingsKeys.KEYBOARD_THEME] } == "ocean" }
        assertEquals("ocean", runBlocking { store.data.first()[SettingsKeys.KEYBOARD_THEME] })
    }

    /** Runs the main looper until [done] holds, for up to five seconds (the store writes on its own thread). */
    private fun await(done: () -> Boolean) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }
}
