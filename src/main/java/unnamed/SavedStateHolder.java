package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Stands for Hilt's SavedStateHandleHolder: the creation extras of an activity, from onCreate until
 * onDestroy clears them.
 */
public final class SavedStateHolder {
    /**
     * Null before onCreate and after onDestroy; read it only in between.
     */
    public CreationExtras extras;
}
