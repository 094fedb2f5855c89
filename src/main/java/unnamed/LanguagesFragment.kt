package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.languages.LanguagesViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The languages screen (SuggestionTask also names it DictionaryFragment): one check box per
 * supported language (at most three active), the primary layout language among the active ones,
 * and the merged-dictionaries switch (SettingsListener). DictionaryCollector, through
 * LanguageSettingsCollector, shows the stored state and the failed writes.
 */
class LanguagesFragment : ComponentFragment() {
    lateinit var viewModel: LanguagesViewModel
    lateinit var languageRadioButtons: LinkedHashMap<String, CheckBoxPreference>
    lateinit var mergedDictionariesSwitch: TwoStatePreference
    lateinit var primaryLanguagePref: ListPreference
    lateinit var eventHandler: KeyboardViewBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the view model and its state outlive a configuration change.
        viewModel = ViewModelProvider(this)[LanguagesViewModel::class.java]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        val category = PreferenceCategory(screen.context)
        category.setTitle(R.string.pref_active_languages)
        screen.addPreference(category)
        languageRadioButtons = LinkedHashMap()
        // Sorted tags go into a LinkedHashMap, so the boxes show in tag order and
        // languages.first() below is the first checked tag in that order.
        for (tag in SettingsState.SUPPORTED_LANGUAGES.map { it as String }.sorted()) {
            val box = CheckBoxPreference(screen.context)
            box.key = "language_$tag"
            box.title = displayName(tag)
            // Not written to shared preferences; the settings hold the state, and the collector
            // sets each box.
            box.isPersistent = false
            // Returning false from the listener leaves the box as it was.
            box.setOnPreferenceChangeListener { _, newValue -> setLanguageActive(tag, newValue as Boolean) }
            category.addPreference(box)
            languageRadioButtons[tag] = box
        }
        primaryLanguagePref = ListPreference(screen.context).apply {
            key = "primary_layout_language"
            setTitle(R.string.primary_layout_language)
            setDialogTitle(R.string.primary_layout_language)
            isPersistent = false
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            setOnPreferenceChangeListener { _, newValue -> setPrimaryLanguage(newValue as String) }
        }
        screen.addPreference(primaryLanguagePref)
        mergedDictionariesSwitch = SwitchPreferenceCompat(screen.context).apply {
            key = "merged_dictionaries"
            setTitle(R.string.pref_merged_dictionaries)
            isPersistent = false
            onPreferenceChangeListener = SettingsListener(0, this@LanguagesFragment)
        }
        screen.addPreference(mergedDictionariesSwitch)
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs a context, so it is built once the view exists.
        eventHandler = KeyboardViewBuilder(requireContext(), 0)
        @Suppress("UNCHECKED_CAST")
        val block = SuggestionTask(this, null, 26) as suspend CoroutineScope.() -> Unit
        // The block runs each time the view reaches STARTED and is cancelled on stop; it ends with
        // the view, not the fragment.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
    }

    /** Offers the active languages as the primary layout language. */
    fun showPrimaryChoices(state: LanguagesUiState) {
        val active = state.activeLanguages.map { it as String }
        primaryLanguagePref.entries = active.map { displayName(it) }.toTypedArray()
        primaryLanguagePref.entryValues = active.toTypedArray()
        // Entries and values are set first, so the value can match one of them.
        primaryLanguagePref.value = state.primaryLayoutLanguage
    }

    /**
     * Turns a language on or off. The last active language cannot be turned off and a fourth
     * cannot be turned on (the box keeps its state); the primary language stays unless it was
     * turned off. A failed write emits LanguageChanged.
     */
    private fun setLanguageActive(tag: String, active: Boolean): Boolean {
        val state = viewModel.uiState.value as LanguagesUiState
        // The boxes hold every tap so far; the view model's state may not have caught up yet.
        val languages = ArrayList(languageRadioButtons.filterValues { it.isChecked }.keys)
        if (active) {
            // Three already checked: this tap would make a fourth.
            if (languages.size >= 3) {
                eventHandler.showError(LanguageChanged)
                return false
            }
            if (tag !in languages) languages.add(tag)
        } else {
            // Turning off the only active language is refused.
            if (languages.size <= 1) return false
            languages.remove(tag)
        }
        // Example: active de and en, primary en; turning en off leaves de, which becomes primary.
        val primary = if (state.primaryLanguage in languages) state.primaryLanguage else languages.first()
        // The write runs in the view model's scope, so it finishes even if the view goes away.
        viewModel.viewModelScope.launch {
            if (viewModel.settings.resolveLanguages(languages, primary).isFailure) viewModel.scope.emit(LanguageChanged)
        }
        // The box takes its new state at once; a failed write only emits LanguageChanged.
        return true
    }

    private fun setPrimaryLanguage(tag: String): Boolean {
        viewModel.viewModelScope.launch {
            if (viewModel.settings.setPrimaryLayoutLanguage(tag).isFailure) viewModel.scope.emit(LanguageChanged)
        }
        return true
    }

    private fun displayName(tag: String): String {
        val locale = Locale.forLanguageTag(tag)
        // The name in its own language with the first letter titled by that locale's rules, e.g.
        // "fr" gives "Français".
        return locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
    }
}
