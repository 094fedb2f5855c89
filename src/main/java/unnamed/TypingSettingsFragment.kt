/*
 * Builds the typing-behaviour preference screen in code and keeps it in step with stored settings.
 * onCreate obtains the view model. onCreatePreferences creates each preference, keeps it in a
 * field and gives it a listener numbered 0 to 10 in creation order. onViewCreated starts the
 * view-scoped collection, and show pushes a TypingBehaviorSettings into every field. show
 * therefore needs onCreatePreferences to have run first.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.SeekBarPreference
import androidx.preference.TwoStatePreference
import com.milaro.keyboard.R
import com.milaro.keyboard.settings.typingbehavior.TypingBehaviorViewModel
import kotlinx.coroutines.launch

/**
 * The typing-behaviour screen (SuggestionTask names it PreferenceFragment): long-press duration,
 * backspace swipe, cursor speed, long-press punctuation, haptic feedback and its strength,
 * double-space period, auto-capitalization, reset to letters, swipe typing and space-bar cursor.
 * Preference i hands its value to PreferenceChangeListener(this, i); PreferenceCollector shows
 * the stored state (kind 0) and the failed writes (kind 1).
 */
class TypingSettingsFragment : InjectedFragment() {
    /**
     * ViewModelProvider scoped to this fragment hands back the same instance across configuration
     * changes.
     */
    lateinit var viewModel: TypingBehaviorViewModel

    /** The device vibrator for the strength preview; null when the device has none. */
    @JvmField
    val vibrator: Lazy<Vibrator?> = lazy {
        // VIBRATOR_MANAGER_SERVICE and VibratorManager exist from API 31. The nullable cast turns
        // a missing service into null, and takeIf drops a vibrator whose hasVibrator is false. The
        // lazy block runs on first access, where requireContext throws if the fragment is
        // detached.
        val manager = requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
        manager?.defaultVibrator?.takeIf { it.hasVibrator() }
    }

    /**
     * Each of these fields is assigned in onCreatePreferences; show reads all of them and throws
     * UninitializedPropertyAccessException if called earlier.
     */
    lateinit var longPressDurationPref: ListPreference
    lateinit var backspaceSwipePref: TwoStatePreference
    lateinit var cursorSpeedPref: ListPreference
    lateinit var punctuationPref: ListPreference
    lateinit var hapticFeedbackPref: TwoStatePreference
    lateinit var doubleSpacePeriodPref: TwoStatePreference
    lateinit var vibrationStrengthPref: SeekBarPreference
    lateinit var autoCapitalizationPref: TwoStatePreference
    lateinit var resetToLettersPref: TwoStatePreference
    lateinit var swipePref: TwoStatePreference
    lateinit var spacebarCursorPref: TwoStatePreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[TypingBehaviorViewModel::class.java]
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        // Choices are the enum constant names in declaration order. show selects by the same name,
        // so stored value and entry match as long as the names do.
        longPressDurationPref = listPref(screen, "long_press_duration", R.string.pref_long_press_duration, LongPressDuration.values().map { it.name }, PreferenceChangeListener(this, 0))
        backspaceSwipePref = switchPref(screen, "backspace_swipe", R.string.pref_backspace_swipe, PreferenceChangeListener(this, 1))
        cursorSpeedPref = listPref(screen, "cursor_speed", R.string.pref_cursor_speed, KeyboardSize.values().map { it.name }, PreferenceChangeListener(this, 2))
        punctuationPref = listPref(screen, "long_press_punctuation", R.string.pref_long_press_punctuation, PunctuationMode.values().map { it.name }, PreferenceChangeListener(this, 3))
        hapticFeedbackPref = switchPref(screen, "haptic_feedback", R.string.pref_haptic_feedback, PreferenceChangeListener(this, 4))
        doubleSpacePeriodPref = switchPref(screen, "double_space_period", R.string.pref_double_space_period, PreferenceChangeListener(this, 5))
        // The strength bar is built inline. It is non-persistent, so its value comes only from
        // show, and its 1 to 255 range matches the clamp there.
        vibrationStrengthPref = SeekBarPreference(screen.context).apply {
            key = "vibration_strength"
            setTitle(R.string.pref_vibration_strength)
            isPersistent = false
            min = 1
            max = 255
            showSeekBarValue = true
            onPreferenceChangeListener = PreferenceChangeListener(this@TypingSettingsFragment, 6)
        }
        screen.addPreference(vibrationStrengthPref)
        autoCapitalizationPref = switchPref(screen, "auto_capitalization", R.string.pref_auto_capitalization, PreferenceChangeListener(this, 7))
        resetToLettersPref = switchPref(screen, "reset_to_letters", R.string.pref_reset_to_letters, PreferenceChangeListener(this, 8))
        swipePref = switchPref(screen, "swipe_typing", R.string.pref_swipe_typing, PreferenceChangeListener(this, 9))
        spacebarCursorPref = switchPref(screen, "spacebar_cursor", R.string.pref_spacebar_cursor, PreferenceChangeListener(this, 10))
        // Assigning the screen last attaches it only after every preference has been added.
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched on the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { collectFlow(SuggestionTask(this@TypingSettingsFragment, null, 7)) }
    }

    /** Shows the stored typing settings; the strength only matters while haptic feedback is on. */
    fun show(settings: TypingBehaviorSettings) {
        longPressDurationPref.value = settings.longPressDuration.name
        backspaceSwipePref.isChecked = settings.backspaceSwipeDelete
        cursorSpeedPref.value = settings.cursorSpeed.name
        // Cursor speed is editable only while space-bar cursor control is on.
        cursorSpeedPref.isEnabled = settings.spacebarCursorControl
        punctuationPref.value = settings.longPressPunctuationMode.name
        hapticFeedbackPref.isChecked = settings.hapticFeedback
        doubleSpacePeriodPref.isChecked = settings.doubleSpacePeriod
        // Stored strengths outside the bar's range are clamped: 0 shows as 1, and 300 as 255.
        vibrationStrengthPref.value = settings.vibrationStrength.coerceIn(1, 255)
        vibrationStrengthPref.isEnabled = settings.hapticFeedback
        autoCapitalizationPref.isChecked = settings.autoCapitalizationEnabled
        resetToLettersPref.isChecked = settings.resetToLettersOnDismiss
        swipePref.isChecked = settings.swipeEnabled
        spacebarCursorPref.isChecked = settings.spacebarCursorControl
    }
}
