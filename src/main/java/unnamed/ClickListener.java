package unnamed;

import android.view.View;

/**
 * Click listener of the theme list rows: kind 7 is the favourite toggle, kind 8 the row itself.
 * Both hand the click on to the callback, which passes the row's theme to the adapter's handler.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final DismissCallback callback;

    public ClickListener(int kind, DismissCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * kind only tells the two uses apart. onClick ignores both it and the view, so both kinds act
     * the same.
     */
    @Override
    public final void onClick(View view) {
        this.callback.run();
    }
}
