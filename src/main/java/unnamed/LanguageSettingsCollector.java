/*
 * Flow collector that pushes emitted values into a languages settings fragment, with branch
 * choosing which flow it serves. Branch 0 takes a UI state and updates each language checkbox and
 * the merged-dictionaries switch. Every other branch passes a setting event to the fragment's
 * event handler to show an error. Each branch needs the fragment fields it reads to be initialised
 * before the first emission.
 */
package unnamed;

import androidx.preference.CheckBoxPreference;
import androidx.preference.TwoStatePreference;

import com.milaro.keyboard.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageSettingsCollector implements FlowCollector {
  /**
   * 0 selects the UI-state branch; any other value makes emit treat its input as a SettingEvent.
   */
  public final int branch;
  public final LanguagesFragment fragment;

  public LanguageSettingsCollector(LanguagesFragment fragment, int branch) {
    this.branch = branch;
    this.fragment = fragment;
  }

  @Override
  public final Object emit(Object value, Continuation continuation) {
    switch (this.branch) {
      case 0: {
        LanguagesUiState state = (LanguagesUiState) value;
        LinkedHashMap languageRadioButtons = this.fragment.languageRadioButtons;
        if (languageRadioButtons == null) {
          // Lateinit-style check: an emission that arrives before the fragment has filled the map
          // throws here.
          Intrinsics.throwUninitializedPropertyAccessException("languageRadioButtons");
          throw (RuntimeException) null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) languageRadioButtons.entrySet()) {
          String languageTag = (String) entry.getKey();
          CheckBoxPreference checkBox = (CheckBoxPreference) entry.getValue();
          // Every box is rewritten on each emission, so a tag that has left activeLanguages is
          // unticked and an old primary-language summary is cleared.
          checkBox.setChecked(state.activeLanguages.contains(languageTag));
          if (Intrinsics.areEqual(languageTag, state.primaryLayoutLanguage)) {
            checkBox.setSummary(this.fragment.getString(R.string.primary_layout_language));
          } else {
            checkBox.setSummary((CharSequence) null);
          }
        }

        TwoStatePreference mergedDictionariesSwitch = this.fragment.mergedDictionariesSwitch;
        if (mergedDictionariesSwitch == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mergedDictionariesSwitch");
          throw (RuntimeException) null;
        }

        mergedDictionariesSwitch.setChecked(state.mergedDictionaries);
        break;
      }
      default: {
        SettingEvent event = (SettingEvent) value;
        KeyboardViewBuilder handler = this.fragment.eventHandler;
        if (handler == null) {
          Intrinsics.throwUninitializedPropertyAccessException("eventHandler");
          throw (RuntimeException) null;
        }
        handler.showError(event);
      }
    }

    // Returns Unit without suspending, so collection goes on at once.
    return Unit.INSTANCE;
  }
}
