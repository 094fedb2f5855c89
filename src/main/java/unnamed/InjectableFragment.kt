/*
 * Builds the appearance preference screen in code and wires it to the view model. Each list or
 * switch change launches a write in the view model's scope, and a failed list write emits an
 * event. Stored values come back through show and showTheme. The collectors started in
 * onViewCreated call these two methods while the view is started.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.appearance.AppearanceViewModel
import com.milaro.keyboard.settings.theme.ThemePickerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The appearance screen, the fragment whose Hilt base (HiltBaseFragment) injects the ThemeHolder:
 * the keyboard theme (opens the theme picker), key size, key label size, space-bar size and the
 * key-press highlight. InjectableCollector shows the stored state (kind 0), the failed writes
 * (kind 1) and the current theme (kind 2).
 */
class InjectableFragment : HiltBaseFragment() {
    lateinit var themeHolder: ThemeHolder
    lateinit var viewModel: AppearanceViewModel
    lateinit var eventHandler: KeyboardViewBuilder
    lateinit var themePref: Preference
    lateinit var keySizePref: ListPreference
    lateinit var keyLabelSizePref: ListPreference
    lateinit var spaceBarSizePref: ListPreference
    lateinit var pressHighlightPref: TwoStatePreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes, and its scope outlives the view.
        viewModel = ViewModelProvider(this)[AppearanceViewModel::class.java]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The screen is created in code rather than inflated; it takes effect only when it is
        // assigned to preferenceScreen at the end.
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        themePref = Preference(screen.context).apply {
            key = "keyboard_theme"
            setTitle(R.string.pref_keyboard_theme)
            setOnPreferenceClickListener {
                startActivity(Intent(requireContext(), ThemePickerActivity::class.java))
                true
            }
        }
        screen.addPreference(themePref)
        // Each list offers the enum constant names as its values. The listener parses the chosen
        // name back with valueOf and returns write's true, so the list accepts the choice at once.
        keySizePref = listPref(screen, "key_size", R.string.pref_key_size, KeySizeSetting.values().map { it.name }) { _, v ->
            write(KeySizeChanged) { viewModel.settingsRepository.setKeySize(KeySizeSetting.valueOf(v as String)) }
        }
        keyLabelSizePref = listPref(screen, "key_label_size", R.string.pref_key_label_size, KeyLabelSize.values().map { it.name }) { _, v ->
            write(KeyLabelSizeChanged) { viewModel.settingsRepository.setKeyLabelSize(KeyLabelSize.valueOf(v as String)) }
        }
        spaceBarSizePref = listPref(screen, "space_bar_size", R.string.pref_space_bar_size, SpaceBarSize.values().map { it.name }) { _, v ->
            write(SpaceBarSizeChanged) { viewModel.settingsRepository.setSpaceBarSize(SpaceBarSize.valueOf(v as String)) }
        }
        pressHighlightPref = SwitchPreferenceCompat(screen.context).apply {
            key = "key_press_highlight"
            setTitle(R.string.pref_key_press_highlight)
            // The switch is not persisted: its checked state comes only from show, which is fed by
            // the stored settings.
            isPersistent = false
            setOnPreferenceChangeListener { _, v ->
                viewModel.viewModelScope.launch(block = CoroutineTask(viewModel, v as Boolean, null, 0))
                true
            }
        }
        screen.addPreference(pressHighlightPref)
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created per view because it needs a context; the kind-1 collector
        // reports failed writes through it.
        eventHandler = KeyboardViewBuilder(requireContext(), 0)
        @Suppress("UNCHECKED_CAST")
        val block = SuggestionTask(this, null, 0) as suspend CoroutineScope.() -> Unit
        // The coroutine is launched in the view lifecycle's scope, so collection ends for good
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
    }

    fun show(state: AppearanceState) {
        // Setting values in code does not call the change listeners, so showing the stored state
        // does not start new writes.
        keySizePref.value = state.keySize.name
        keyLabelSizePref.value = state.keyLabelSize.name
        spaceBarSizePref.value = state.spaceBarSize.name
        pressHighlightPref.isChecked = state.keyPressHighlightEnabled
    }

    fun showTheme(theme: KeyboardTheme) {
        themePref.summary = theme.displayName
    }

    /** Writes a setting in the view model's scope; a failed write emits [failure]. */
    private fun write(failure: SettingEvent, update: suspend () -> Result<Unit>): Boolean {
        // The write runs in the view model's scope, so it is not cancelled with the view. Only a
        // failed Result emits the event; a thrown exception does not.
        viewModel.viewModelScope.launch {
            if (update().isFailure) viewModel.events.emit(failure)
        }
        // The method always returns true, so the preference takes the new value before the write
        // is known to succeed.
        return true
    }
}
