/*
 * Listens to one list item's move animation for a ListItemAnimator. On cancel, the view snaps back
 * to zero translation on each axis that was offset. On end, the listener is detached and the
 * animator is told the move has finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator itemAnimator;
    public final ListViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;

    public ItemAnimatorListener(ListItemAnimator itemAnimator, ListViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // An axis whose delta was 0 was never offset, so its translation is left alone.
        int i = this.deltaX;
        View view = this.view;
        if (i != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener stops further callbacks to this instance. The holder is removed
        // from moveAnimations before dispatchFinishedWhenDone, so that check no longer counts this
        // move.
        this.animation.setListener(null);
        ListItemAnimator listItemAnimator = this.itemAnimator;
        ListViewHolder listViewHolder = this.holder;
        listItemAnimator.dispatchMoveFinished(listViewHolder);
        listItemAnimator.moveAnimations.remove(listViewHolder);
        listItemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.itemAnimator.getClass();
    }
}
