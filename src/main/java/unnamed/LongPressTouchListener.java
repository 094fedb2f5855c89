/*
 * Starts and cancels the long-press runnable of a LongPressController on its Handler, reading the
 * controller's pressRunnable, handler and popup on every event.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class LongPressTouchListener implements View.OnTouchListener {
        public final LongPressController owner;
        public LongPressTouchListener(LongPressController owner) {
                this.owner = owner;
        }
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
                LongPressController controller = owner;
                LongPressRunnable runnable = controller.pressRunnable;
                Handler handler = controller.handler;
                PopupWindow popup = controller.popup;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Schedules only when the popup is showing and the touch point, in the touched
                // view's coordinates, lies inside the popup's width and height.
                if (action == MotionEvent.ACTION_DOWN && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0 && y < popup.getHeight()) {
                        handler.postDelayed(runnable, 250);
                } else if (action == MotionEvent.ACTION_UP) {
                        // Lifting the finger within 250 ms cancels the pending run.
                        handler.removeCallbacks(runnable);
                }
                // Not consuming the event lets the view's normal touch handling still run.
                return false;
        }
}
