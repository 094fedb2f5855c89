/*
 * Connects a list shown in a dialog to a callback: the tapped row's position selects the item, the
 * callback gets it, and the dialog then closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
   public final ItemCallback callback;
   public final List items;
   public final android.app.Dialog dialog;

   public DialogItemClickListener(ItemCallback callback, List items, android.app.Dialog dialog) {
      super();
      this.callback = callback;
      this.items = items;
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The items list must line up with the adapter's rows.
      Object item = this.items.get(position);
      this.callback.invoke(item);
      this.dialog.dismiss();
   }
}
