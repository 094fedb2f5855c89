package com.milaro.keyboard.settings.layoutmapper

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.milaro.keyboard.R
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AppComponentImpl
import unnamed.DialogClickListener
import unnamed.DispatchFunction
import unnamed.FactoryProvider
import unnamed.InitLambda
import unnamed.KeyboardLayout
import unnamed.KeyboardRenderer
import unnamed.KeyboardTheme
import unnamed.LayoutRepository
import unnamed.LocaleTag
import unnamed.SettingsRepository
import unnamed.SettingsState
import unnamed.ThemeHolder

/**
 * The layout mapper: shows the letter keys of the current layout and lets the user put a symbol on
 * any of them (a tap opens the key's dialog, DispatchFunction kind 2). Mappings, theme and settings
 * are collected while the screen is started (InitLambda 1 to 4); the layout is loaded once
 * (InitLambda 0, [initialize]).
 */
class LayoutMapperActivity : AppCompatActivity() {
    lateinit var viewModel: LayoutMapperViewModel
    lateinit var themeManager: ThemeHolder
    lateinit var settingsRepository: SettingsRepository
    lateinit var layoutRepository: LayoutRepository
    lateinit var keyboardRenderer: KeyboardRenderer

    /** The open key dialog, if any; only one is shown at a time. */
    @JvmField var keyDialog: Dialog? = null

    /** Whether the grid shows the number row (the settings' showNumberRow when last built). */
    @JvmField var layoutFlag: Boolean = false

    /** The loaded layout; null until [initialize] has read it. */
    @JvmField var currentLayout: KeyboardLayout? = null

    private lateinit var keyContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application must be Hilt's component manager with AppComponentImpl as its component;
        // otherwise this cast throws ClassCastException.
        val component = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl
        themeManager = component.themeHolderProvider.get() as ThemeHolder
        settingsRepository = component.configHolderProvider.get() as SettingsRepository
        layoutRepository = component.layoutRepositoryProvider.get() as LayoutRepository
        val factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FactoryProvider(component, 5, 1).get() as T
            }
        viewModel = ViewModelProvider(this, factory)[LayoutMapperViewModel::class.java]
        keyboardRenderer = KeyboardRenderer(this, DispatchFunction(2, this))

        val density = resources.displayMetrics.density
        // 16 dp in pixels, truncated: at density 2.75 this is 44 px.
        val padding = (16 * density).toInt()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(this)
        title.text = getString(R.string.layout_mapper_title)
        title.textSize = 22f
        root.addView(title)
        keyContainer = FrameLayout(this)
        keyContainer.id = R.id.layout_mapper_keys
        root.addView(keyContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val clearAll = Button(this)
        clearAll.id = R.id.layout_mapper_clear_all
        clearAll.text = getString(R.string.layout_mapper_clear_all)
        clearAll.setOnClickListener {
            // Confirmed clearing runs BackgroundWorkCoroutine task 18 through DialogClickListener 0.
            AlertDialog.Builder(this)
                .setTitle(R.string.layout_mapper_clear_all)
                .setMessage(R.string.layout_mapper_clear_all_confirm)
                .setPositiveButton(android.R.string.ok, DialogClickListener(0, this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        root.addView(clearAll)
        setContentView(root)

        // lifecycleScope cancels this work when the activity is destroyed.
        lifecycleScope.launch { InitLambda(this@LayoutMapperActivity, null, 5).invoke(this) }
    }

    override fun onDestroy() {
        // Dismissed before destroy so the dialog's window is not leaked.
        keyDialog?.dismiss()
        keyDialog = null
        super.onDestroy()
    }

    /** Reads the settings and the layout of the primary layout language, then shows its grid. */
    suspend fun initialize() {
        // Takes one snapshot, so later changes to the settings are not read here.
        val settings: SettingsState = settingsRepository.settingsFlow.first()
        // Must be set before buildLayout, which passes it to the renderer.
        layoutFlag = settings.showNumberRow
        // A failed or empty load returns early, leaving the grid empty and currentLayout null.
        val layout = layoutRepository.load(null, LocaleTag.parse(settings.primaryLayoutLanguage), null).getOrNull() ?: return
        currentLayout = layout
        showLayout(buildLayout(layout))
    }

    /** The key grid of layout with the current mappings and theme. */
    fun buildLayout(layout: KeyboardLayout): View {
        // The cast is unchecked: uiState must hold a Map<String, String>, or the failure shows up
        // later where entries are read.
        @Suppress("UNCHECKED_CAST")
        val mappings = viewModel.uiState.value as Map<String, String>
        return keyboardRenderer.build(layout, mappings, themeManager.themeStore.value as KeyboardTheme, layoutFlag)
    }

    /** Puts grid in place of the one shown before. */
    fun showLayout(grid: View) {
        // Cleared first so only one grid is shown. addView throws if grid already has a parent.
        keyContainer.removeAllViews()
        keyContainer.addView(grid)
    }

    companion object {
        /** The state a key dialog starts from (no key being edited). */
        const val INITIAL_STATE = 0

        /** Resumes [initialize] for its continuation (LayoutMapperContinuation). */
        @JvmStatic
        suspend fun continueMapping(activity: LayoutMapperActivity) = activity.initialize()
    }
}
