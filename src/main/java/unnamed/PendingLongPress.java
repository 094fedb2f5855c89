package unnamed;

import android.os.Handler;

/** A long-press action posted on a handler, kept so that release, drag or cancel can withdraw it. */
public final class PendingLongPress {
    public final Handler handler;
    public final Runnable runnable;

    public PendingLongPress(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    /** Withdraws the action if it has not run yet. */
    public void cancel() {
        handler.removeCallbacks(runnable);
    }
}
