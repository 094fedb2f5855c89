/*
 * Passes child add and remove events from a CoordinatorLayout on to the listener held in the
 * layout's field r, when one is set. On removal it first calls p(2) on the layout and only then
 * forwards the event.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
  public final CoordinatorLayout layout;

  public CoordinatorHierarchyChangeListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = layout.r;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewAdded(parent, child);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    CoordinatorLayout coordinatorLayout = layout;
    // This runs before the forwarded callback, so the outer listener is called only after p(2) has
    // run.
    coordinatorLayout.p(2);
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.r;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewRemoved(parent, child);
    }
  }
}
