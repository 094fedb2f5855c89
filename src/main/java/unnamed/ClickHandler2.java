/*
 * Routes clicks in the clipboard panel by the kind value given at construction: tab switches,
 * clear and dismiss callbacks, and a delete-all confirmation overlay. Kind 0 builds the overlay
 * and stores it in the host's confirmView. The overlay's own buttons are new ClickHandler2
 * instances of kinds 5 and 6, and both remove the overlay and reset confirmView to null. Host
 * callbacks are optional and are skipped when null.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milaro.keyboard.R;

public final class ClickHandler2 implements View.OnClickListener {
  /**
   * Selects the action in onClick; any value outside 0 to 5 falls to the delete-all branch.
   */
  public final int kind;
  public final ClipboardAdapter host;

  public ClickHandler2(ClipboardAdapter host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0: {
        ClipboardAdapter self = host;
        // Only one overlay exists at a time: taps while confirmView is set do nothing.
        if (self.confirmView == null) {
          android.content.res.Resources res = self.getContext().getResources();
          android.util.DisplayMetrics metrics = res.getDisplayMetrics();
          float density = metrics.density;

          FrameLayout overlay = new FrameLayout(self.getContext());
          Context octx = overlay.getContext();
          overlay.setBackgroundColor(octx.getColor(android.R.color.black));
          overlay.setAlpha(0.8f);
          overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

          LinearLayout box = new LinearLayout(overlay.getContext());
          box.setOrientation(LinearLayout.VERTICAL);
          box.setGravity(Gravity.CENTER);
          ColorPalette palette = ((KeyboardTheme) self.themeManager.themeState.getValue()).getPalette();
          box.setBackgroundColor(palette.background);
          box.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
          // Padding is 16 dp in pixels; at density 3.0 this is 48 px, and the buttons get 24 px of
          // margin on each side of the gap between them.
          int pad = (int) (16 * density);
          box.setPadding(pad, pad, pad, pad);

          TextView label = new TextView(box.getContext());
          int msgRes = R.string.clipboard_panel_delete_all_confirm;
          String msg = label.getContext().getString(msgRes);
          label.setText(msg);
          label.setTextColor(palette.text);
          label.setGravity(Gravity.CENTER);
          label.setPadding(0, 0, 0, pad);
          box.addView(label);

          LinearLayout row = new LinearLayout(box.getContext());
          row.setOrientation(LinearLayout.HORIZONTAL);
          row.setGravity(Gravity.CENTER);

          Button cancel = new Button(row.getContext());
          int cancelRes = android.R.string.cancel;
          String cancelText = cancel.getContext().getString(cancelRes);
          cancel.setText(cancelText);
          cancel.setTextColor(palette.accent);
          cancel.setBackgroundColor(palette.surface);
          // Kind 5 closes the overlay without deleting anything.
          ClickHandler2 onCancel2 = new ClickHandler2(self, 5);
          cancel.setOnClickListener(onCancel2);

          Button delete = new Button(row.getContext());
          int deleteRes = R.string.clipboard_panel_delete_all;
          String deleteText = delete.getContext().getString(deleteRes);
          delete.setText(deleteText);
          int white = delete.getContext().getColor(android.R.color.white);
          delete.setTextColor(white);
          int danger = delete.getContext().getColor(android.R.color.holo_red_dark);
          delete.setBackgroundColor(danger);
          // Kind 6 closes the overlay and then runs deleteAllCallback.
          ClickHandler2 onConfirm = new ClickHandler2(self, 6);
          delete.setOnClickListener(onConfirm);

          int sep = pad / 2;
          // Zero width with weight 1 on both buttons makes them share the row's width equally.
          LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(0, -2, 1.0f);
          lpCancel.setMarginEnd(sep);
          row.addView(cancel, lpCancel);

          LinearLayout.LayoutParams lpDelete = new LinearLayout.LayoutParams(0, -2, 1.0f);
          lpDelete.setMarginStart(sep);
          row.addView(delete, lpDelete);

          box.addView(row);
          overlay.addView(box, new FrameLayout.LayoutParams(-2, -2, 17));
          // Stored on the host so the cancel and confirm handlers can find and remove it.
          self.confirmView = overlay;
          self.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        }
        return;
      }
      case 1: {
        host.selectTab(ClipboardTab.PINNED);
        return;
      }
      case 2: {
        host.selectTab(ClipboardTab.RECENT);
        return;
      }
      case 3: {
        // Optional; with a null callback the click does nothing.
        ActionCallback cb = host.clearCallback;
        if (cb != null) {
          cb.onAction();
        }
        return;
      }
      case 4: {
        DismissCallback cb = host.dismissCallback;
        if (cb != null) {
          cb.onDismiss();
        }
        return;
      }
      case 5: {
        ClipboardAdapter self = host;
        FrameLayout confirm = self.confirmView;
        if (confirm != null) {
          self.removeView(confirm);
        }
        // Cleared even when no view was attached, so the next kind-0 click builds a fresh overlay.
        self.confirmView = null;
        return;
      }
      default: {
        // The overlay is removed before the callback runs, so the callback runs with the overlay
        // already gone.
        ClipboardAdapter self = host;
        FrameLayout confirm = self.confirmView;
        if (confirm != null) {
          self.removeView(confirm);
        }
        self.confirmView = null;
        ActionCallback cb = self.deleteAllCallback;
        if (cb != null) {
          cb.onAction();
        }
        return;
      }
    }
  }
}
