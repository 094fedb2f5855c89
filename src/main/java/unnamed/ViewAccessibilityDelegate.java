package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate whose behaviour depends on the mode: modes 0, 1, 2 and 4 make the node
 * non-editable, any other mode hides the node.
 */
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int mode;

    public ViewAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        final int mode = this.mode;
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 4: {
                final AccessibilityNodeInfo unwrap = info.unwrap();
                // Calls the wrapped delegate first, then strips the edit action and editable
                // flag, so these modes never expose editing.
                super.onInitializeAccessibilityNodeInfo(host, info);
                unwrap.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
                unwrap.setEditable(false);
                return;
            }
            default: {
                final AccessibilityNodeInfo unwrap3 = info.unwrap();
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The node stays in the tree but is reported as not visible to the user.
                unwrap3.setVisibleToUser(false);
                return;
            }
        }
    }
}
