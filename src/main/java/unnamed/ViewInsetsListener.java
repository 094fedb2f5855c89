package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener of an edge-to-edge screen. Kind 4 (theme picker): the root takes the
 * status bar and side insets as padding, and the list takes the navigation bar inset at its bottom
 * so the last rows can scroll above it.
 */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
    public final Object owner;
    public final int kind;
    public final View view;

    public ViewInsetsListener(Object owner, int kind, View view) {
        this.owner = owner;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The root's bottom padding stays 0 and the bottom inset goes to the list, which keeps its
        // own left, top and right padding. Example: top 24 and bottom 48 give the root (left, 24,
        // right, 0) and the list a bottom of 48.
        root.setPadding(bars.left, bars.top, bars.right, 0);
        this.view.setPadding(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getPaddingRight(), bars.bottom);
        if (this.view instanceof android.view.ViewGroup) {
            // Rows may scroll into the padding, so the last one can sit above the navigation bar.
            ((android.view.ViewGroup) this.view).setClipToPadding(false);
        }
        // Returned unconsumed, so child views still receive the insets.
        return insets;
    }
}
