/*
 * Serves as a preference-change listener and as a window-insets listener whose layout depends on
 * kind. A preference change starts a coroutine on the view model's scope. Insets either pad a
 * main-activity view or split padding between a view and a content frame.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.preference.Preference;

import com.milaro.keyboard.MainActivity;
import com.milaro.keyboard.settings.SettingsActivity;
import com.milaro.keyboard.settings.languages.LanguagesViewModel;

public final class SettingsListener implements Preference.OnPreferenceChangeListener, OnApplyWindowInsetsListener {

  public final int kind;
  public final Object target;

  public SettingsListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Ignores kind; target must be a LanguagesFragment whose viewModel is already set, or an error
    // is thrown.
    LanguagesViewModel vm = ((LanguagesFragment) target).viewModel;
    if (vm == null) {
      KtHelpers.throwUninitialized("viewModel");
      throw null;
    }
    newValue.getClass();
    boolean checked = (Boolean) newValue;
    CoroutineBuilders.launch(
        KtHelpers.viewModelScope(vm), null, new CoroutineTask(vm, checked, null, 1), 3);
    // newValue must be a Boolean; returning true lets the preference keep it while the update runs
    // asynchronously.
    return true;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
    Object target = this.target;
    switch (kind) {
      case 2:
        MainActivity activity = (MainActivity) target;

        MainActivity.Companion.getClass();
        Insets insets = ((WindowInsetsCompat) windowInsets).getInsets(519);
        insets.getClass();
        int margin = activity.dpToPx(32);
        // Each side gets its inset plus 32 dp; a 60 px top inset with an 84 px margin gives 144
        // px. The insets are consumed.
        view.setPadding(
            insets.left + margin, insets.top + margin, insets.right + margin, insets.bottom + margin);
        return WindowInsetsCompat.CONSUMED;

      default:
        View contentFrame = (View) target;

        SettingsActivity.Companion.getClass();
        WindowInsetsCompat impl = windowInsets;
        Insets systemBars = impl.getInsets(519);
        systemBars.getClass();
        Insets ime = impl.getInsets(8);
        ime.getClass();
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
        // The content frame's bottom takes the larger of the two bottoms, as in max(48, 800) =
        // 800; the insets pass on unconsumed.
        contentFrame.setPadding(0, 0, 0, Math.max(systemBars.bottom, ime.bottom));
        return windowInsets;
    }
  }
}
