package unnamed;

import com.milaro.keyboard.settings.theme.ThemePickerActivity;

/**
 * Members injector of ThemePickerActivity, as Hilt generates it (ThemePickerActivity_GeneratedInjector):
 * the activity's component implements it and fills the activity's injected fields.
 */
public interface ThemePickerInjector {
    /**
     * The activity's injected fields stay unset until the component calls this.
     */
    void injectThemePickerActivity(ThemePickerActivity activity);
}
