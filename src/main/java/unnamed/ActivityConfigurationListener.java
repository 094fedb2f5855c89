/*
 * Callback that, on each configuration value, asks the host's configuration handler to update this
 * activity with the host's state for it; nothing happens while the host has no handler.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

public final class ActivityConfigurationListener implements Callback {
    public final ActivityHost host;

    public final Activity activity;

    public ActivityConfigurationListener(ActivityHost host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Configuration makes this cast throw ClassCastException.
        Configuration configuration = (Configuration) value;
        ActivityHost activityHost = this.host;
        ConfigurationHandler configurationHandler = activityHost.configurationHandler;
        if (configurationHandler != null) {
            Activity activity = this.activity;
            configurationHandler.update(activity, activityHost.stateFor(activity));
        }
    }
}
