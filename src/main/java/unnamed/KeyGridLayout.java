/*
 * Supplies the fixed five-row, six-column key-code grid plus the context, views, items and click
 * listener that the shared keyboard layout base reads through its getters.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public final class KeyGridLayout extends KeyboardLayoutBase {
    public static final KeyGridLayoutCompanion Companion = new KeyGridLayoutCompanion();
    /**
     * Five rows of six codes each. The first column is 0 in the first four rows and 1 in the last
     * row.
     */
    public static final int[][] keyCodes = {
        {0, 2, 3, 4, 5, 6},
        {0, 7, 8, 9, 10, 11},
        {0, 12, 13, 14, 15, 16},
        {0, 17, 18, 19, 20, 21},
        {1, 22, 23, 24, 25, 26}
    };

    public final Context context;
    public final View view;
    public final List items;
    public final LinearLayout container;
    public final ClickHandler listener;

    public KeyGridLayout(Context context, View view, List items, LinearLayout container, ClickHandler listener) {
        // Forces a NullPointerException right away if context is null.
        context.getClass();
        this.context = context;
        this.view = view;
        this.items = items;
        this.container = container;
        this.listener = listener;
        // Fills the inherited codes field with the shared static table, so every instance uses the
        // same array.
        codes = keyCodes;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        // The listener is a ClickHandler, so it must also be a View.OnClickListener for this
        // return to compile.
        return listener;
    }

    @Override
    public final int getColumnCount() {
        // The first row's length is 6, and every row has that length.
        return keyCodes[0].length;
    }

    @Override
    public final int getRowCount() {
        // Hard-coded to 5, which matches the number of rows in keyCodes.
        return 5;
    }

    @Override
    public final LinearLayout getContainer() {
        return container;
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final List getItems() {
        return items;
    }
}
