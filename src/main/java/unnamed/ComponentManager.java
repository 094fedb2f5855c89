package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stands for Hilt's ActivityComponentManager of ThemePickerActivity. The app's component serves
 * its activities directly (it is their injector, as for MainActivity), so the activity's component
 * is the application's; the saved-state holder keeps the activity's creation extras while the
 * activity lives.
 */
public final class ComponentManager {
    public final Activity activity;
    public SavedStateHolder savedStateHolder;

    public ComponentManager(Activity activity) {
        this.activity = activity;
    }

    public Object generatedComponent() {
        // Casts the application, so an application that is not a GeneratedComponentManager throws
        // ClassCastException.
        return ((GeneratedComponentManager<?>) this.activity.getApplication()).generatedComponent();
    }

    /** Called from onCreate: a new holder takes the activity's current creation extras. */
    public void initSavedState() {
        // Created once and then reused, so a later onCreate keeps the extras that were already
        // taken.
        if (this.savedStateHolder == null) {
            this.savedStateHolder = new SavedStateHolder();
        }
        // Extras are taken only while still null and only from a ComponentActivity; any other
        // activity leaves them null.
        if (this.savedStateHolder.extras == null && this.activity instanceof ComponentActivity) {
            this.savedStateHolder.extras = ((ComponentActivity) this.activity).getDefaultViewModelCreationExtras();
        }
    }
}
