package unnamed;

import android.content.Context;
import android.content.Intent;

import com.milaro.keyboard.MainActivity;

/** Companion of MainActivity (MainActivity.Companion): how to open the main screen. */
public final class MainActivityCompanion {
    public Intent intent(Context context) {
        // An explicit intent. Starting it from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        return new Intent(context, MainActivity.class);
    }
}
