/*
 * Installs an AccessibilityDelegateCompat on a view through ViewCompat, which adapts it to the
 * platform delegate API; the class has no instances.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

/** Stands for androidx.core.view.ViewCompat (setAccessibilityDelegate). */
public final class ViewAccessibilityUtils {
    private ViewAccessibilityUtils() {
    }

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
