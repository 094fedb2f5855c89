/*
 * Builds one settings screen entirely in code: a vertical stack of a toolbar over a container,
 * with the fragment chosen by name from the launch intent. The companion maps names to a title and
 * a fragment and builds the launching intent; onCreate wires both into the action bar and the
 * container.
 */
package com.milaro.keyboard.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.milaro.keyboard.R
import dagger.hilt.internal.GeneratedComponentManager
import unnamed.AutoCorrectionFragment
import unnamed.InjectableFragment
import unnamed.LanguagesFragment
import unnamed.PrivacySettingsFragment
import unnamed.SettingsListener
import unnamed.StatusFragment
import unnamed.TypingSettingsFragment

/**
 * Hosts one settings screen (the intent's screen extra) under a toolbar set as the action bar,
 * whose up arrow closes the screen. The system bars pad the toolbar row; the larger of the bottom
 * bar and the keyboard pads the screen's content (SettingsListener's default case).
 */
class SettingsActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    companion object {
        const val EXTRA_SCREEN = "screen"
        const val SCREEN_LANGUAGES = "languages"
        const val SCREEN_AUTOCORRECTION = "autocorrection"
        const val SCREEN_TYPING = "typing"
        const val SCREEN_LAYOUT_INPUT = "layout_input"
        const val SCREEN_APPEARANCE = "appearance"
        const val SCREEN_PRIVACY = "privacy"

        /**
         * Stores screen under EXTRA_SCREEN, which onCreate reads back. A name not listed in screen
         * opens the languages screen.
         */
        fun intent(context: Context, screen: String): Intent =
            Intent(context, SettingsActivity::class.java).putExtra(EXTRA_SCREEN, screen)

        /** The title and a new fragment of a screen; an unknown name opens the languages screen. */
        fun screen(name: String?): Pair<Int, Fragment> =
            when (name) {
                SCREEN_AUTOCORRECTION -> R.string.settings_autocorrection to AutoCorrectionFragment()
                SCREEN_TYPING -> R.string.settings_typing to TypingSettingsFragment()
                SCREEN_LAYOUT_INPUT -> R.string.settings_layout_input to StatusFragment()
                SCREEN_APPEARANCE -> R.string.settings_appearance to InjectableFragment()
                SCREEN_PRIVACY -> R.string.privacy_settings_title to PrivacySettingsFragment()
                else -> R.string.settings_languages to LanguagesFragment()
            }
    }

    /** The fragments' component: the application's. */
    override fun generatedComponent(): Any = (application as GeneratedComponentManager<*>).generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate. Because the window now draws behind the system bars,
        // the insets listener below has to pad the views.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val toolbar = MaterialToolbar(this)
        toolbar.id = R.id.settings_toolbar
        root.addView(toolbar, LinearLayout.LayoutParams(-1, -2))
        val content = FrameLayout(this)
        // The fragment transaction targets this id, and after recreation the fragment manager
        // reattaches its restored fragment to the view with the same id.
        content.id = R.id.settings_container
        // A height of 0 with weight 1 gives the container all the height the toolbar leaves.
        root.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))
        setContentView(root)
        // This must come before the supportActionBar calls; without an action bar those calls are
        // skipped through ?.
        setSupportActionBar(toolbar)
        // Runs on every creation to get the title. After recreation, the new fragment it returns
        // goes unused.
        val (title, fragment) = screen(intent.getStringExtra(EXTRA_SCREEN))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(title)
        ViewCompat.setOnApplyWindowInsetsListener(root, SettingsListener(1, content))
        // After recreation the fragment manager restores the earlier fragment, so adding a fresh
        // one would replace it and lose its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings_container, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reports android.R.id.home. finish closes this activity instead of
        // navigating to a declared parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
