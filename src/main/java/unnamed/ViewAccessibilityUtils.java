package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/** Stands for androidx.core.view.ViewCompat (setAccessibilityDelegate, performReceiveContent). */
public final class ViewAccessibilityUtils {
    private ViewAccessibilityUtils() {
    }

    public static void setDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat content) {
        return ViewCompat.performReceiveContent(view, content);
    }
}
