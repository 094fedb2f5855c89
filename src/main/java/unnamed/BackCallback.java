/*
 * Routes a system back gesture to one of four kinds of target, chosen by an int fixed at
 * construction.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    // Selects which kind of target receives the back event.
    public final int type;
    public final Object target;

    public BackCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    public final void onBackInvoked() {
        int i = this.type;
        Object obj = this.target;
        // The target is cast to the type its case expects. If the type and target don't match, the
        // back event ends in ClassCastException.
        switch (i) {
            case 0:
                ((DialogDismisser) obj).handleBack();
                return;
            case 1:
                ((Dismissible) obj).handleBack();
                return;
            case 2:
                ((DismissCallback) obj).handleBack();
                return;
            // Every type other than 0 to 2 treats the target as a plain Runnable.
            default:
                ((Runnable) obj).run();
                return;
        }
    }
}
