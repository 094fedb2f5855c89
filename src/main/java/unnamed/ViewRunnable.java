/*
 * A Runnable that performs one of several actions on an EmojiKeyboardView, chosen by type. Type 0
 * requests a layout and posts a type 3 runnable, which goes through the default branch and
 * refreshes the layout unless the view is destroyed. Type 1 refreshes only while the view is live
 * and attached, and type 2 focuses the search field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class ViewRunnable implements Runnable {
    public final EmojiKeyboardView view;
    public final int type;

    public ViewRunnable(EmojiKeyboardView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        EmojiKeyboardView view = this.view;

        switch (this.type) {
            case 1:
                if (!view.isDestroyed && view.isAttachedToWindow()) {
                    view.refreshLayout();
                    return;
                }

                return;
            case 2:
                // searchInput is checked for null at each use; the cursor moves to the end of its
                // text, so a 4-character query gets selection 4.
                View focusView = view.searchInput;

                if (focusView != null) {
                    focusView.requestFocus();
                }

                EditText editText = view.searchInput;
                if (editText != null) {
                    CharSequence text = editText.getText();

                    if (text != null) {
                        int length = text.length();
                        EditText selectionTarget = view.searchInput;
                        if (selectionTarget != null) {
                            selectionTarget.setSelection(length);
                            return;
                        }

                        return;
                    }

                    return;
                }

                return;
            default:
                if (!view.isDestroyed) {
                    view.refreshLayout();
                    return;
                }

                return;
            case 0:
                view.requestLayout();
                view.post(new ViewRunnable(view, 3));
        }
    }
}
