package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.TwoStatePreference
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.autocorrection.AutoCorrectionViewModel
import kotlinx.coroutines.launch

/**
 * The autocorrection screen: spell check, suggestions and their count, word learning, pausing on
 * a misspelled word and autocorrection. Each preference hands its new value to
 * AutoCorrectionPreferenceListener (listener index = the order below); PreferenceStateSink shows
 * the stored state and the write failures.
 */
class AutoCorrectionFragment : InjectedFragment() {
    lateinit var viewModel: AutoCorrectionViewModel
    lateinit var spellCheckPref: TwoStatePreference
    lateinit var suggestionsPref: TwoStatePreference
    lateinit var countPref: ListPreference
    lateinit var learnPref: TwoStatePreference
    lateinit var pauseOnMisspelledPref: TwoStatePreference
    lateinit var autocorrectionPref: TwoStatePreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the fragment.
        viewModel = ViewModelProvider(this)[AutoCorrectionViewModel::class.java]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        // Listener indexes 0 to 5 follow this order, as the class comment states; reordering these
        // lines means renumbering the indexes.
        spellCheckPref = switchPref(screen, "spell_check", R.string.pref_spell_check, AutoCorrectionPreferenceListener(this, 0))
        suggestionsPref = switchPref(screen, "show_suggestions", R.string.pref_show_suggestions, AutoCorrectionPreferenceListener(this, 1))
        // Only the counts 1, 2 and 3 are offered, as strings.
        countPref = listPref(screen, "suggestion_count", R.string.pref_suggestion_count, listOf("1", "2", "3"), AutoCorrectionPreferenceListener(this, 2))
        learnPref = switchPref(screen, "learn_new_words", R.string.pref_learn_new_words, AutoCorrectionPreferenceListener(this, 3))
        pauseOnMisspelledPref = switchPref(screen, "pause_on_misspelled", R.string.pref_pause_on_misspelled, AutoCorrectionPreferenceListener(this, 4))
        autocorrectionPref = switchPref(screen, "autocorrection", R.string.pref_autocorrection, AutoCorrectionPreferenceListener(this, 5))
        // onCreatePreferences runs before onViewCreated, so every lateinit preference is set
        // before the collector launched there starts.
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The collector below runs in the view lifecycle scope, so it is cancelled when the view
        // is destroyed, even while the fragment lives on.
        super.onViewCreated(view, savedInstanceState)
        // Collector kind 2 repeats SuggestionTask 1 (the state and event collectors) while started.
        viewLifecycleOwner.lifecycleScope.launch(block = AutoCorrectionCollector(this, 2))
    }
}
