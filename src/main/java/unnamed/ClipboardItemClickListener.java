/*
 * Forwards a click on a clipboard row to one of the adapter's callbacks, chosen by kind: 0 passes
 * the item's content to copyCallback, 1 passes the whole item to pinCallback, and any other value
 * passes the item to deleteCallback. A null callback makes the click do nothing.
 */
package unnamed;

import android.view.View;

import com.milaro.keyboard.data.database.ClipboardItem;

public final class ClipboardItemClickListener implements View.OnClickListener {
    public final ClipboardAdapter adapter;
    public final ClipboardItem item;
    public final int kind;

    public ClipboardItemClickListener(ClipboardAdapter clipboardAdapter, ClipboardItem clipboardItem, int i) {
        this.kind = i;
        this.adapter = clipboardAdapter;
        this.item = clipboardItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read from the adapter at click time, not at construction, so a callback
        // set after this listener was made still takes effect.
        int i = this.kind;
        ClipboardItem clipboardItem = this.item;
        ClipboardAdapter clipboardAdapter = this.adapter;
        switch (i) {
            case 0:
                ClipboardCallback clipboardCallback = clipboardAdapter.copyCallback;
                if (clipboardCallback != null) {
                    clipboardCallback.accept(clipboardItem.getContent());
                    return;
                }
                return;
            case 1:
                ClipboardCallback clipboardCallback2 = clipboardAdapter.pinCallback;
                if (clipboardCallback2 != null) {
                    clipboardCallback2.accept(clipboardItem);
                    return;
                }
                return;
            default:
                ClipboardCallback clipboardCallback3 = clipboardAdapter.deleteCallback;
                if (clipboardCallback3 != null) {
                    clipboardCallback3.accept(clipboardItem);
                    return;
                }
                return;
        }
    }
}
