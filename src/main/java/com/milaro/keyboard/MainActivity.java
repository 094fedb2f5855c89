/*
 * Builds the launcher screen as a single scrolling column in code and fills the injected fields
 * before super.onCreate. The setup status is computed again on every resume. The theme is
 * collected in the lifecycle scope, and each theme passed to onThemeChanged updates the theme row
 * and launches a rebuild of the preview card. showSetupStatus reads statusText, enableButton and
 * selectButton, so it needs onCreate to have built them first.
 */
package com.milaro.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.card.MaterialCardView;
import com.milaro.keyboard.settings.SettingsActivity;
import com.milaro.keyboard.settings.layoutmapper.LayoutMapperActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.BackgroundWorkCoroutine;
import unnamed.CoroutineBuilders;
import unnamed.KeyboardTheme;
import unnamed.LayoutRepository;
import unnamed.MainActivityCompanion;
import unnamed.MainActivityInjector;
import unnamed.SettingsListener;
import unnamed.ThemeApplyCoroutine;
import unnamed.ThemeHolder;
import unnamed.ThemeSettingsView;

/**
 * The launcher screen: whether the keyboard is enabled and selected (with the system screens to
 * change that), a preview of the keyboard in the current theme, the theme row and the links to the
 * settings screens. Built in code; the theme manager and the layout repository are injected by the
 * application's component.
 */
public final class MainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final MainActivityCompanion Companion = new MainActivityCompanion();

    /**
     * Assigned by injectMainActivity at the start of onCreate; null until then.
     */
    public ThemeHolder themeManager;
    public LayoutRepository keyboardRepository;
    /**
     * The views below are created in onCreate and kept in fields because showSetupStatus and
     * onThemeChanged update them later.
     */
    public TextView statusText;
    public Button enableButton;
    public Button selectButton;
    public MaterialCardView previewCard;
    public ThemeSettingsView themeSettingsView;

    @Override
    public Object generatedComponent() {
        // The activity reuses the application's component rather than building one; the cast
        // throws ClassCastException if the application does not implement
        // GeneratedComponentManager.
        return ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MainActivityInjector) generatedComponent()).injectMainActivity(this);
        // Enabled before super.onCreate so the window draws behind the system bars; the insets
        // listener set later pads the content away from them.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        ScrollView root = new ScrollView(this);
        root.setId(R.id.main_root);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and only as tall as the
        // content, so the ScrollView can scroll it.
        root.addView(content, new ScrollView.LayoutParams(-1, -2));

        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        content.addView(title);

        statusText = new TextView(this);
        statusText.setId(R.id.main_status);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        statusText.setPadding(0, dpToPx(16), 0, dpToPx(8));
        content.addView(statusText);
        enableButton = new Button(this);
        enableButton.setText(R.string.main_enable_keyboard);
        // Opens the system screen where the user turns input methods on; the button is hidden once
        // this keyboard is enabled.
        enableButton.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)));
        content.addView(enableButton);
        selectButton = new Button(this);
        selectButton.setText(R.string.main_select_keyboard);
        // The system picker switches the current input method; it only helps once the keyboard is
        // enabled, which is why showSetupStatus shows the button only then.
        selectButton.setOnClickListener(v -> getSystemService(InputMethodManager.class).showInputMethodPicker());
        content.addView(selectButton);

        // The preview card holds one LinearLayout that BackgroundWorkCoroutine 19 fills with the
        // keyboard preview and the theme's name.
        previewCard = new MaterialCardView(this);
        previewCard.setId(R.id.main_preview);
        LinearLayout preview = new LinearLayout(this);
        preview.setOrientation(LinearLayout.VERTICAL);
        previewCard.addView(preview, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
        cardParams.topMargin = dpToPx(16);
        content.addView(previewCard, cardParams);

        themeSettingsView = new ThemeSettingsView(this);
        content.addView(themeSettingsView);

        addScreenLink(content, R.string.settings_languages, SettingsActivity.SCREEN_LANGUAGES);
        addScreenLink(content, R.string.settings_autocorrection, SettingsActivity.SCREEN_AUTOCORRECTION);
        addScreenLink(content, R.string.settings_typing, SettingsActivity.SCREEN_TYPING);
        addScreenLink(content, R.string.settings_layout_input, SettingsActivity.SCREEN_LAYOUT_INPUT);
        addScreenLink(content, R.string.settings_appearance, SettingsActivity.SCREEN_APPEARANCE);
        addScreenLink(content, R.string.privacy_settings_title, SettingsActivity.SCREEN_PRIVACY);
        Button mapperButton = new Button(this);
        mapperButton.setText(R.string.layout_mapper_title);
        mapperButton.setOnClickListener(v -> startActivity(new Intent(this, LayoutMapperActivity.class)));
        content.addView(mapperButton, new LinearLayout.LayoutParams(-1, -2));

        // The content view is set only after the whole tree is built, and the insets listener is
        // attached to the same root.
        setContentView(root);
        // Insets plus a 32 dp margin pad the whole screen.
        ViewCompat.setOnApplyWindowInsetsListener(root, new SettingsListener(2, this));
        // ThemeApplyCoroutine 1 collects the theme while the activity is started and calls
        // onThemeChanged for each theme.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ThemeApplyCoroutine(this, null, 1), 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, because the user returns here from the system
        // settings or the picker after changing either state.
        showSetupStatus();
    }

    /** Shows the theme's name and draws the preview again in the theme. */
    public void onThemeChanged(KeyboardTheme theme) {
        themeSettingsView.showTheme(theme);
        // The preview rebuild runs in the lifecycle scope, so it is cancelled if the activity is
        // destroyed first.
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new BackgroundWorkCoroutine(19, this, previewCard, 0), 3);
    }

    /** Whether this keyboard is enabled in the system and whether it is the current input method. */
    public void showSetupStatus() {
        InputMethodManager manager = getSystemService(InputMethodManager.class);
        boolean enabled = false;
        // Any enabled input method whose package is this app's counts; the loop does not stop at
        // the first match, but the result is the same.
        for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(getPackageName())) {
                enabled = true;
            }
        }
        String current = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // DEFAULT_INPUT_METHOD holds "package/class"; the trailing slash keeps an id such as
        // "com.milaro.keyboard.beta/X" from matching "com.milaro.keyboard". A null value (no
        // default set) counts as not selected.
        boolean selected = current != null && current.startsWith(getPackageName() + "/");
        // Disabled takes precedence: a keyboard that is not enabled shows the disabled text even
        // if the selection setting still names it.
        statusText.setText(!enabled ? R.string.main_status_disabled : selected ? R.string.main_status_ready : R.string.main_status_not_selected);
        enableButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        // Exactly one button shows in the first two states (disabled: enable; enabled but not
        // selected: select) and neither shows when ready.
        selectButton.setVisibility(enabled && !selected ? View.VISIBLE : View.GONE);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 16 dp at density 2.625 gives 42 px, and at density 1.5
        // gives 24 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Each link opens SettingsActivity on the given screen key, using the intent built by
     * SettingsActivity.Companion; the button spans the full width.
     */
    private void addScreenLink(LinearLayout content, int title, String screen) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(v -> startActivity(SettingsActivity.Companion.intent(this, screen)));
        content.addView(button, new LinearLayout.LayoutParams(-1, -2));
    }
}
