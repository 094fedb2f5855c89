/*
 * The constructor builds the whole view tree once; afterwards only the item rows are rebuilt.
 * submit, setItems and selectTab each store new state and then call render, which reads tab and
 * both lists together, so any change to what is shown must go through one of them. Header and row
 * buttons get their listeners at build time, each made with this panel and a kind number.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milaro.keyboard.R;
import com.milaro.keyboard.data.database.ClipboardItem;

import java.util.Collections;
import java.util.List;

/**
 * The clipboard panel shown in place of the keys: a header (title, Pinned and Recent tabs, delete
 * all, close), the items of the selected tab, or a note when that tab is empty. Tapping an item
 * pastes it; each row has pin and delete buttons. The service sets the callbacks and submits the
 * pinned and recent items; the panel only shows them and reports the taps.
 */
public final class ClipboardAdapter extends FrameLayout {
    public final ThemeHolder themeManager;
    public final TextView titleView;
    public final TextView pinnedTab;
    public final TextView recentTab;
    public final TextView emptyView;
    public final ScrollView contentView;
    public final LinearLayout itemList;
    public FrameLayout confirmView;
    /**
     * Starts on RECENT, so the first render shows the recent items unless selectTab ran before it.
     */
    public ClipboardTab tab = ClipboardTab.RECENT;
    /**
     * Both lists are raw, and render casts each element to ClipboardItem. They stay empty until
     * the first submit, so an earlier render shows the empty note.
     */
    public List pinnedItems = Collections.emptyList();
    public List recentItems = Collections.emptyList();
    public ClipboardCallback copyCallback;
    public ClipboardCallback pinCallback;
    public ClipboardCallback deleteCallback;
    public ActionCallback clearCallback;
    public ActionCallback deleteAllCallback;
    public DismissCallback dismissCallback;

    public ClipboardAdapter(Context context, ThemeHolder themeManager) {
        super(context);
        this.themeManager = themeManager;
        // 8 dp converted to pixels by screen density, then truncated: density 2.75 gives 22 px and
        // density 1.5 gives 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        // A null listener makes headerText skip setOnClickListener, so the title does not react to
        // taps.
        this.titleView = headerText(context, R.string.clipboard_panel_title, null);
        // Width 0 with weight 1 lets the title take whatever width the four buttons leave (-2 is
        // wrap content), which pushes the buttons to the right edge.
        header.addView(this.titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.pinnedTab = headerText(context, R.string.clipboard_panel_pinned, new ClickHandler2(this, 1));
        this.recentTab = headerText(context, R.string.clipboard_panel_recent, new ClickHandler2(this, 2));
        header.addView(this.pinnedTab);
        header.addView(this.recentTab);
        // The delete all and close buttons are not kept in fields because render never changes
        // them.
        header.addView(headerText(context, R.string.clipboard_panel_delete_all, new ClickHandler2(this, 0)));
        header.addView(headerText(context, R.string.clipboard_panel_close, new ClickHandler2(this, 4)));
        column.addView(header, new LinearLayout.LayoutParams(-1, -2));
        this.contentView = new ScrollView(context);
        this.itemList = new LinearLayout(context);
        this.itemList.setOrientation(LinearLayout.VERTICAL);
        this.contentView.addView(this.itemList, new FrameLayout.LayoutParams(-1, -2));
        // The scroll view and the empty note both get height 0 and weight 1. render makes only one
        // of them visible, and GONE takes the other out of layout, so the visible one fills the
        // space under the header.
        column.addView(this.contentView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        this.emptyView = new TextView(context);
        this.emptyView.setText(R.string.clipboard_panel_empty);
        this.emptyView.setGravity(Gravity.CENTER);
        this.emptyView.setPadding(pad, pad * 2, pad, pad * 2);
        // Hidden until render finds the selected tab empty.
        this.emptyView.setVisibility(View.GONE);
        column.addView(this.emptyView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        addView(column, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Used for both the header buttons and each row's pin and delete buttons, so every button gets
     * the same 8 dp padding.
     */
    private TextView headerText(Context context, int text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /** Takes new lists and shows the selected tab's items. */
    public final void submit(List pinned, List recent) {
        // The lists are kept by reference, so later changes to them appear at the next render.
        this.pinnedItems = pinned;
        this.recentItems = recent;
        render();
    }

    public final void setItems(List pinned, List recent) {
        submit(pinned, recent);
    }

    /**
     * Switching tabs only re-renders the lists already held; it fetches nothing new.
     */
    public final void selectTab(ClipboardTab selected) {
        this.tab = selected;
        render();
    }

    /** Rebuilds the rows of the selected tab; an empty tab shows the note instead. */
    public final void render() {
        List items = this.tab == ClipboardTab.PINNED ? this.pinnedItems : this.recentItems;
        this.pinnedTab.setSelected(this.tab == ClipboardTab.PINNED);
        this.recentTab.setSelected(this.tab == ClipboardTab.RECENT);
        // The unselected tab is dimmed to 60 % opacity; the selected one is fully opaque.
        this.pinnedTab.setAlpha(this.tab == ClipboardTab.PINNED ? 1.0f : 0.6f);
        this.recentTab.setAlpha(this.tab == ClipboardTab.RECENT ? 1.0f : 0.6f);
        // Old rows must be removed first, otherwise each render would append a second copy of the
        // list.
        this.itemList.removeAllViews();
        boolean empty = items.isEmpty();
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.contentView.setVisibility(empty ? View.GONE : View.VISIBLE);
        Context context = getContext();
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (Object entry : items) {
            ClipboardItem item = (ClipboardItem) entry;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView text = new TextView(context);
            text.setText(item.getContent());
            // A long clip shows at most two lines and ends in an ellipsis, which keeps rows short.
            text.setMaxLines(2);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setPadding(pad, pad, pad, pad);
            // Kind 0 is the text tap, kind 1 the pin button and kind 2 the delete button of the
            // same row.
            text.setOnClickListener(new ClipboardItemClickListener(this, item, 0));
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // The label comes from isPinned at render time, so after a toggle it changes only once
            // updated lists are submitted.
            TextView pin = headerText(context, item.isPinned() ? R.string.clipboard_panel_unpin : R.string.clipboard_panel_pin, new ClipboardItemClickListener(this, item, 1));
            row.addView(pin);
            TextView delete = headerText(context, R.string.clipboard_panel_delete, new ClipboardItemClickListener(this, item, 2));
            row.addView(delete);
            this.itemList.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
