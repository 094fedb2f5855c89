package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate of a variation popup button: the button is announced as a clickable
 * button with its content description (position, count and character).
 */
public final class ButtonDelegate extends AccessibilityDelegateCompat {
    public final int kind;
    public final Button button;

    public ButtonDelegate(int kind, Button button) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Setting Button's class name makes screen readers announce the host as a button, whatever
        // view it is.
        info.setClassName(Button.class.getName());
        info.setClickable(true);
        CharSequence description = button.getContentDescription();
        // A null description keeps whatever the default node info already holds.
        if (description != null) {
            info.setContentDescription(description);
        }
    }
}
