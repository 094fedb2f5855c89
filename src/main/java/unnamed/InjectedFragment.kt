package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the settings screens whose Hilt base (HiltFragment) injects no fields: it keeps the
 * screen's event presenter (a toast for each failed write) and runs a screen's collectors while
 * its view is at least started. Preferences are built in code and not persisted: their values
 * come from the settings store through the screen's view model.
 */
abstract class InjectedFragment : HiltFragment() {
    lateinit var eventHandler: KeyboardViewBuilder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made again with each view, since it needs the view's context.
        eventHandler = KeyboardViewBuilder(requireContext(), 0)
    }

    /** Runs [block] (a suspend lambda of the settings hubs) each time the view reaches STARTED. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectFlow(block: Any) {
        // Suspends until the view lifecycle is destroyed. The block is relaunched each time the
        // view is started and cancelled when it falls below STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit)
    }
}

/** A switch bound to no stored value, titled from [title], added to [screen]. */
internal fun switchPref(screen: PreferenceScreen, key: String, title: Int, listener: Preference.OnPreferenceChangeListener): SwitchPreferenceCompat {
    val pref = SwitchPreferenceCompat(screen.context)
    pref.key = key
    pref.setTitle(title)
    // Not persisted: the screen sets the value from the view model, and the listener writes it.
    pref.isPersistent = false
    pref.onPreferenceChangeListener = listener
    screen.addPreference(pref)
    return pref
}

/** A list of [values] (shown as given), bound to no stored value, added to [screen]. */
internal fun listPref(screen: PreferenceScreen, key: String, title: Int, values: List<String>, listener: Preference.OnPreferenceChangeListener): ListPreference {
    val pref = ListPreference(screen.context)
    pref.key = key
    pref.setTitle(title)
    pref.setDialogTitle(title)
    pref.isPersistent = false
    // The label is lowercased, then its first letter is capitalized. For example, LARGE shows as
    // Large and EXTRA_LARGE as Extra_large.
    pref.entries = values.map { it.lowercase().replaceFirstChar { c -> c.uppercase() } }.toTypedArray()
    // Entry values stay exactly as given, so the listener receives the raw value.
    pref.entryValues = values.toTypedArray()
    // The summary shows the label of the chosen entry.
    pref.summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
    pref.onPreferenceChangeListener = listener
    screen.addPreference(pref)
    return pref
}
