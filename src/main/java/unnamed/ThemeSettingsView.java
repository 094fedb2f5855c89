package unnamed;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milaro.keyboard.MainActivity;
import com.milaro.keyboard.R;

/**
 * The theme row of the main screen: its title and the current theme's name. A tap opens the theme
 * picker (ClickHandler's last case).
 */
public final class ThemeSettingsView extends LinearLayout {
    public final TextView themeName;

    public ThemeSettingsView(MainActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // 16 dp on every side, converted to pixels for the current density.
        int padding = activity.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        // Clickable and focusable, so the whole row takes taps and key focus, not just its texts.
        setClickable(true);
        setFocusable(true);
        TextView title = new TextView(activity);
        title.setText(R.string.pref_keyboard_theme);
        // Sizes given in sp follow the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        addView(title);
        themeName = new TextView(activity);
        themeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        addView(themeName);
        setOnClickListener(new ClickHandler(this, 6, activity));
    }

    /** Shows the name of the theme the keyboard uses. */
    public void showTheme(KeyboardTheme theme) {
        // The name line stays empty until this is first called.
        themeName.setText(theme.getDisplayName());
    }
}
