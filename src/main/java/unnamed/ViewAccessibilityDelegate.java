package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Accessibility delegate whose behaviour depends on the mode: modes 0, 1, 2 and 4 make the node
 * non-editable, mode 3 handles a {@link NestedScrollView}, any other mode hides the node.
 */
public final class ViewAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final int mode;

    public ViewAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void initializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            default: {
                super.initializeAccessibilityEvent(host, event);
                return;
            }
            case 3: {
                super.initializeAccessibilityEvent(host, event);
                final NestedScrollView host1 = (NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // Scrollable only when content exceeds the viewport.
                final boolean scrollRange = host1.getScrollRange() > 0;
                event.setScrollable(scrollRange);
                event.setScrollX(host1.getScrollX());
                event.setScrollY(host1.getScrollY());
                event.setMaxScrollX(host1.getScrollX());
                event.setMaxScrollY(host1.getScrollRange());
                return;
            }
        }
    }

    @Override
    public final void initializeNodeInfo(View host, AccessibilityHost info) {
        final int mode = this.mode;
        final View.AccessibilityDelegate delegate_ = this.delegate;
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 4: {
                final AccessibilityNodeInfo unwrap = info.nodeInfo;
                // Calls the wrapped delegate directly, then strips the edit action and editable
                // flag, so these modes never expose editing.
                delegate_
                        .onInitializeAccessibilityNodeInfo(host, unwrap);
                unwrap.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.EDIT.action);
                unwrap.setEditable(false);
                return;
            }
            case 3: {
                final AccessibilityNodeInfo unwrap2 = info.nodeInfo;
                delegate_.onInitializeAccessibilityNodeInfo(host, unwrap2);
                final NestedScrollView nestedScrollView = (NestedScrollView) host;
                unwrap2.setClassName("android.widget.ScrollView");
                // Disabled views, and views with no scroll range, get neither the scrollable flag
                // nor scroll actions.
                if (nestedScrollView.isEnabled()) {
                    final int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        unwrap2.setScrollable(true);
                        // Backward and up are offered only below the top. Forward and down are
                        // offered only above the end of the range.
                        if (nestedScrollView.getScrollY() > 0) {
                            info.addAction(NodeAction.SCROLL_BACKWARD);
                            info.addAction(NodeAction.SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            info.addAction(NodeAction.SCROLL_FORWARD);
                            info.addAction(NodeAction.SCROLL_DOWN);
                        }
                    }
                }
                return;
            }
            default: {
                final AccessibilityNodeInfo unwrap3 = info.nodeInfo;
                delegate_.onInitializeAccessibilityNodeInfo(host, unwrap3);
                // The node stays in the tree but is reported as not visible to the user.
                unwrap3.setVisibleToUser(false);
                return;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (this.mode) {
            case 3: {
                // The wrapped handling runs first; scrolling here applies only to actions it left
                // unhandled.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                final NestedScrollView nestedScrollView = (NestedScrollView) host;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                int viewportHeight = nestedScrollView.getHeight();
                final Rect rect = new Rect();
                // Prefer the on-screen height when the view is not transformed.
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    viewportHeight = rect.height();
                }
                // 4096 and 8192 are the framework's scroll-forward and scroll-backward action IDs.
                if (action == 4096 || action == android.R.id.accessibilityActionScrollDown) {
                    // One page is the viewport less vertical padding. Height 1000 with padding 20
                    // and 30 gives 950, and the target is capped at the scroll range.
                    int page = viewportHeight - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    int target = Math.min(nestedScrollView.getScrollY() + page, nestedScrollView.getScrollRange());
                    if (target != nestedScrollView.getScrollY()) {
                        nestedScrollView.u(0 - nestedScrollView.getScrollX(), target - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    // Already at the end, so the action reports unhandled.
                    return false;
                }
                if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                    int page = viewportHeight - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
                    // Clamped at 0 so scrolling up never goes past the top.
                    int target = Math.max(nestedScrollView.getScrollY() - page, 0);
                    if (target != nestedScrollView.getScrollY()) {
                        nestedScrollView.u(0 - nestedScrollView.getScrollX(), target - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                    return false;
                }
                return false;
            }
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }
}
