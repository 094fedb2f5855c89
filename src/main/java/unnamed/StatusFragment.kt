/*
 * Builds the layout & input preference screen in code, binds each preference to
 * LayoutInputViewModel, and mirrors stored state back into the preferences. The preferences are
 * created in onCreatePreferences, so show may only run after that. Collection starts in
 * onViewCreated through SuggestionTask 11. Each user change launches a write in the view model's
 * scope and returns true, so the preference takes the value at once.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.ListPreference
import androidx.preference.TwoStatePreference
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.layoutinput.LayoutInputViewModel
import kotlinx.coroutines.launch

/**
 * The layout & input screen (SuggestionTask names it StatusFragment): the number row, number
 * hints on the top letter row, the alternative letter layout and the keyboard display mode.
 * StatusCollector shows the stored state (kind 0) and the failed writes (kind 1).
 */
class StatusFragment : InjectedFragment() {
    lateinit var viewModel: LayoutInputViewModel
    lateinit var numberRowPref: TwoStatePreference
    lateinit var numberHintsPref: TwoStatePreference
    lateinit var layoutPref: ListPreference
    lateinit var displayModePref: ListPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes from the fragment's own store, so it survives configuration
        // changes. Its scope keeps the writes launched below running.
        viewModel = ViewModelProvider(this)[LayoutInputViewModel::class.java]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        // LayoutInputLoader kind 1 handles the number row, and kind 0 handles the number hints.
        numberRowPref = switchPref(screen, "number_row", R.string.pref_number_row) { _, v ->
            viewModel.viewModelScope.launch { LayoutInputLoader(viewModel, v as Boolean, 1).run() }
            // Returning true lets the switch flip at once, before the write completes.
            true
        }
        numberHintsPref = switchPref(screen, "number_hints", R.string.pref_number_hints) { _, v ->
            viewModel.viewModelScope.launch { LayoutInputLoader(viewModel, v as Boolean, 0).run() }
            true
        }
        // The entries are enum names, so valueOf in the listener maps the chosen value back to the
        // constant.
        layoutPref = listPref(screen, "alternative_layout", R.string.pref_alternative_layout, AlternativeLayout.values().map { it.name }) { _, v ->
            write { viewModel.settings.setAlternativeKeyboardLayout(AlternativeLayout.valueOf(v as String)) }
        }
        displayModePref = listPref(screen, "display_mode", R.string.pref_display_mode, KeyboardDisplayModeSetting.values().map { it.name }) { _, v ->
            // DEFAULT leaves the choice to the keyboard, which the settings store as no value.
            val mode = KeyboardDisplayModeSetting.valueOf(v as String)
            write { viewModel.settings.setKeyboardDisplayMode(if (mode == KeyboardDisplayModeSetting.DEFAULT) null else mode) }
        }
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view's lifecycle scope, so collection stops with the view. The
        // preferences already exist by then, because onCreatePreferences runs first.
        viewLifecycleOwner.lifecycleScope.launch { collectFlow(SuggestionTask(this@StatusFragment, null, 11)) }
    }

    /**
     * Setting values in code does not call the change listeners, so showing a state triggers no
     * writes.
     */
    fun show(state: LayoutInputState) {
        numberRowPref.isChecked = state.showNumberRow
        numberHintsPref.isChecked = state.showNumberHints
        layoutPref.value = state.alternativeKeyboardLayout.name
        displayModePref.value = state.keyboardDisplayMode.name
    }

    /** A failed layout write emits AlternativeLayoutChanged. */
    private fun write(update: suspend () -> Result<Unit>): Boolean {
        // Both list preferences use this method, so a failed display-mode write also emits
        // AlternativeLayoutChanged.
        viewModel.viewModelScope.launch {
            if (update().isFailure) viewModel.scope.emit(AlternativeLayoutChanged)
        }
        // Returns without waiting for the result, so the preference accepts the new value
        // immediately.
        return true
    }
}
