/*
 * Forwards flow values into an AutoCorrectionFragment. Settings snapshots set the checked state,
 * value and enabled state of its preference widgets, and events go to the fragment's event handler
 * for error display. Each fragment field is checked for null just before use.
 */
package unnamed;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector shared by two flows; kind 0 receives AutoCorrectionState and any other kind receives
 * SettingEvent.
 */
public final class PreferenceStateSink implements FlowCollector {

    public PreferenceStateSink(AutoCorrectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        final int kind = this.kind;
        // The cast happens before any widget is touched, so a value of the wrong type throws
        // ClassCastException with no UI change.
        final Object item = kind != 0 ? (SettingEvent) value : (AutoCorrectionState) value;

        final Unit unit = Unit.INSTANCE;
        final AutoCorrectionFragment fragment = this.fragment;
        switch (kind) {
            default: {
                KeyboardViewBuilder eventHandler;
                // An unset handler is reported by property name; throw null ends the branch even
                // if that call returns.
                if ((eventHandler = fragment.eventHandler) != null) {
                    eventHandler.showError((SettingEvent) item);
                    return unit;
                }
                KotlinIntrinsics.throwUninitializedPropertyAccessException("eventHandler");
                throw null;
            }
            case 0: {
                // Updates run in a fixed order and each preference is checked right before its
                // setter. A missing preference aborts midway, leaving the earlier widgets already
                // updated.
                final AutoCorrectionState settings = (AutoCorrectionState) item;
                TwoStatePreference spellCheckPref;
                if ((spellCheckPref = fragment.spellCheckPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("spellCheckPref");
                    throw null;
                }
                final boolean spellCheckEnabled = settings.spellCheckEnabled;
                spellCheckPref.setChecked(spellCheckEnabled);
                TwoStatePreference suggestionsPref;
                if ((suggestionsPref = fragment.suggestionsPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("suggestionsPref");
                    throw null;
                }
                suggestionsPref.setChecked(settings.suggestionsEnabled);
                ListPreference countPref;
                if ((countPref = fragment.countPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("countPref");
                    throw null;
                }
                // ListPreference stores strings, so the count is written in decimal. For example,
                // suggestionCount 3 becomes "3", which selects an entry only if an entry value
                // equals "3".
                countPref.setValue(String.valueOf(settings.suggestionCount));
                TwoStatePreference learnPref;
                if ((learnPref = fragment.learnPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("learnPref");
                    throw null;
                }
                learnPref.setChecked(settings.learnWords);
                TwoStatePreference pauseOnMisspelledPref;
                if ((pauseOnMisspelledPref = fragment.pauseOnMisspelledPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("pauseOnMisspelledPref");
                    throw null;
                }
                pauseOnMisspelledPref.setChecked(settings.pauseOnMisspelled);
                Preference pauseOnMisspelledPref2;
                if ((pauseOnMisspelledPref2 = fragment.pauseOnMisspelledPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("pauseOnMisspelledPref");
                    throw null;
                }
                // Both dependent options are greyed out when spell check is off, but their checked
                // state is still copied. For example, spellCheckEnabled false with learnWords true
                // leaves learn checked, and pause disabled yet checked as given.
                pauseOnMisspelledPref2.setEnabled(spellCheckEnabled);
                TwoStatePreference autocorrectionPref;
                if ((autocorrectionPref = fragment.autocorrectionPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("autocorrectionPref");
                    throw null;
                }
                autocorrectionPref.setChecked(settings.autocorrectionEnabled);
                Preference autocorrectionPref2;
                if ((autocorrectionPref2 = fragment.autocorrectionPref) == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("autocorrectionPref");
                    throw null;
                }
                autocorrectionPref2.setEnabled(spellCheckEnabled);
                // Each branch returns Unit without suspending, so collection goes straight on to
                // the next value.
                return unit;
            }
        }
    }

    public final int kind;

    public final AutoCorrectionFragment fragment;
}
