/*
 * Declares five nested-scroll callbacks. Each carries an int type argument alongside the views,
 * distances, axes or consumed array involved.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
    void onNestedScrollAccepted(View child, View target, int axes, int type);
    boolean onStartNestedScroll(View child, View target, int axes, int type);
    void onStopNestedScroll(View target, int type);
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
