package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.milaro.keyboard.settings.theme.ThemePickerActivity;

/**
 * OnContextAvailableListener that an activity registers in its constructor. Kind 4 injects
 * ThemePickerActivity once a context exists: its component fills the injected fields, at most once
 * per instance.
 */
public final class ContextListener implements OnContextAvailableListener {
    public final Object owner;
    public final int kind;

    public ContextListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 4: {
                ThemePickerActivity activity = (ThemePickerActivity) this.owner;
                // The flag is set before the component injects, so a second context callback on
                // the same activity does not inject twice.
                if (!activity.injected) {
                    activity.injected = true;
                    ((ThemePickerInjector) activity.generatedComponent()).injectThemePickerActivity(activity);
                }
                return;
            }
            default:
                // Only kind 4 has a body; a listener of any other kind throws once a context
                // becomes available.
                throw new IllegalArgumentException("ContextListener kind " + this.kind + " has no body");
        }
    }
}
