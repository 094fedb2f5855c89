/*
 * Backs an action mode with an ActionBarContextView and a presenter. Title, subtitle, custom view
 * and the title-optional flag are written to and read back from the view, while invalidation, item
 * clicks and finishing go to the presenter. finish reports only on its first call. The custom view
 * is held weakly, so getCustomView may return null once the view is gone.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements ActionModeInterface {

    public Context context;
    public WeakReference customViewRef;
    /**
     * Set by the first finish call; later calls return before reaching the presenter, so
     * onModeFinished fires once per instance.
     */
    public boolean finished;
    public ActionBarContextView actionBarView;
    public ActionMenuModel menu;
    public AnimationHolder presenter;

    @Override
    public final void finish() {
        if (finished) {
            return;
        }
        finished = true;
        presenter.onModeFinished(this);
    }

    @Override
    public final View getCustomView() {
        Reference ref = customViewRef;
        return ref != null ? (View) ref.get() : null;
    }

    @Override
    public final ActionMenuModel getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on each call, from the context view's context rather than from
        // the context field.
        return new ThemedMenuInflater(actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        presenter.onModePrepared(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return actionBarView.t;
    }

    @Override
    public final boolean onMenuItemSelected(ActionMenuModel menu, MenuItem item) {
        // The presenter's callback is cast to RepositoryHolder on every click, so a callback of
        // another type throws ClassCastException.
        return ((RepositoryHolder) presenter.callback).onItemClicked(this, item);
    }

    @Override
    public final void setCustomView(View view) {
        actionBarView.setCustomView(view);
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int subtitleId) {
        setSubtitle(context.getString(subtitleId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int title) {
        setTitle(context.getString(title));
    }

    @Override
    public final void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // isTitleOptional reads the view's t field, not this stored hint.
        this.titleOptionalHint = titleOptional;
        actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public final void refreshMenu(ActionMenuModel menu) {
        // Re-prepares the menu through the presenter, then shows the overflow menu only when the
        // view's e field is set.
        invalidate();
        OverflowMenuPresenter menuView = actionBarView.e;
        if (menuView != null)
            menuView.showOverflowMenu();
    }

}
