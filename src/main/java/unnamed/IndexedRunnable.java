package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A posted action on a view (kind 11, the layout mapper's symbol field): focuses the field, puts
 * the cursor after its text and shows the soft keyboard.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final View view;

    public IndexedRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus comes first, because the soft keyboard is shown for the focused view.
        view.requestFocus();
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            // Puts the cursor after the last character, so typing appends to the text already
            // there.
            field.setSelection(field.length());
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is only requested when the manager
        // exists.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
