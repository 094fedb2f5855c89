package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate of the variation popup's scroll container: the container itself is not
 * announced and not scrollable for accessibility services, so only its buttons are reached.
 */
public final class PopupAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int kind;

    public PopupAccessibilityDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setImportantForAccessibility(false);
        info.setScrollable(false);
        info.setFocusable(false);
    }
}
