/*
 * A clickable text span that, when tapped, runs a stored accessibility action on its host node. It
 * passes its own span id in the action arguments so the handler can tell which span was clicked.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
   public final int spanId;
   public final AccessibilityNodeInfoCompat host;
   public final int action;

   public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
      this.spanId = spanId;
      this.host = host;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      Bundle arguments = new Bundle();
      arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
      int action = this.action;
      AccessibilityNodeInfoCompat host = this.host;
      // The action runs on the framework node behind the compat wrapper, and the boolean result of
      // performAction is ignored.
      host.unwrap().performAction(action, arguments);
   }
}
