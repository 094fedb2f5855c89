/*
 * Mutable public holder tying a view to its transition and visibility info, a name, an animator
 * and a WindowId.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class ViewAnimationState {
    public View view;
    public TransitionInfo transitionState;
    public VisibilityInfo visibilityState;
    public String name;
    public Animator animator;
    public WindowId windowId;
}
