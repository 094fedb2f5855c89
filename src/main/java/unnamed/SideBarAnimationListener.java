package unnamed;

import android.animation.ValueAnimator;

import com.milaro.keyboard.settings.learnedwords.AlphabetSideBar;

/**
 * Update listener of AlphabetSideBar's animator (kind 0, the only kind): each frame stores the
 * animated value as the bar's progress and redraws it.
 */
public final class SideBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final AlphabetSideBar sideBar;

    public SideBarAnimationListener(int kind, AlphabetSideBar sideBar) {
        this.kind = kind;
        this.sideBar = sideBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other value type throws ClassCastException
        // here.
        sideBar.progress = (Float) animation.getAnimatedValue();
        // Invalidate so the bar repaints with the new progress; kind is never read.
        sideBar.invalidate();
    }
}
