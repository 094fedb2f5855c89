/*
 * Switches layout suppression on a scene root as a transition moves through its states. Pause
 * lifts suppression and resume restores it. Cancel lifts it and records that. End lifts it unless
 * a cancel already did, then detaches this listener.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutTransitionListener extends TransitionListenerAdapter {
  public final ViewGroup sceneRoot;
  public boolean layoutSuppressed = false;

  public SuppressLayoutTransitionListener(ViewGroup sceneRoot) {
    super();
    this.sceneRoot = sceneRoot;
  }

  @Override
  public final void onTransitionPause() {
    SceneRootUtils.suppressLayout(this.sceneRoot, false);
  }

  @Override
  public final void onTransitionResume() {
    SceneRootUtils.suppressLayout(this.sceneRoot, true);
  }

  @Override
  public final void onTransitionEnd(Transition transition) {
    // layoutSuppressed is set by onTransitionCancel, which has released suppression already.
    if (!this.layoutSuppressed) {
      SceneRootUtils.suppressLayout(this.sceneRoot, false);
    }

    // Removing itself means the listener serves a single run of the transition.
    transition.removeListener(this);
  }

  @Override
  public final void onTransitionCancel(Transition transition) {
    SceneRootUtils.suppressLayout(this.sceneRoot, false);
    this.layoutSuppressed = true;
  }
}
