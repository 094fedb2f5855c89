/*
 * Keeps at most one back-gesture callback registered with the dispatcher of a view. Calling
 * register stores the wrapped callback in the callback field, and unregister removes it from the
 * dispatcher and clears the field, so the two calls must alternate.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackHelper {
   public OnBackInvokedCallback callback;

   /**
    * Wraps the handler in a CallbackWrapper built with tag 1; a null handler fails here with
    * NullPointerException.
    */
   public OnBackInvokedCallback createCallback(BackHandler callback) {
      Objects.requireNonNull(callback);
      return new CallbackWrapper(1, callback);
   }

   public void register(BackHandler callback, View owner, boolean priority) {
      // A second register call is ignored while a callback is still held, so calls do not stack
      // duplicates.
      if (this.callback == null) {
         OnBackInvokedDispatcher dispatcher = owner.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            int priorityValue;
            if (priority) {
               // The dispatcher gets priority 1000000 when priority is true and 0 otherwise, and
               // callbacks with a higher priority run first.
               priorityValue = 1000000;
            } else {
               priorityValue = 0;
            }

            OnBackInvokedCallback created = this.createCallback(callback);
            this.callback = created;
            dispatcher.registerOnBackInvokedCallback(priorityValue, created);
         }
      }
   }

   public void unregister(View view) {
      if (this.callback != null) {
         OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
         if (dispatcher != null) {
            dispatcher.unregisterOnBackInvokedCallback(this.callback);
            // The field is cleared only when a dispatcher was found, so register stays blocked
            // until then.
            this.callback = null;
         }
      }
   }
}
