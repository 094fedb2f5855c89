/*
 * Handles long presses in two modes chosen by kind. Kind 0 starts backspace auto-repeat on a
 * SearchListener: it deletes once right away, resets and arms the BackspaceHandler, may launch a
 * ramp coroutine, and schedules a tick 50 ms later. Any other kind treats the target as an
 * EmojiKeyboardView. For a view tagged with a suggestion word, it overlays a confirmation dialog
 * whose buttons are EmojiPanelClickListener instances of kinds 2 and 3.
 */
package unnamed;

import android.util.TypedValue;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milaro.keyboard.R;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class LongClickHandler implements View.OnLongClickListener {
  public final int kind;
  /**
   * Cast to SearchListener or EmojiKeyboardView depending on kind; a mismatched pair fails with
   * ClassCastException.
   */
  public final Object target;

  public LongClickHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final boolean onLongClick(View v) {
    switch (kind) {
      case 0: {
        SearchListener self = (SearchListener) target;
        // The first deletion happens on the press itself, before any repeat is scheduled.
        self.dispatchKey(new ActionKey(ActionType.BACKSPACE));
        BackspaceHandler handler = self.backspaceHandler;
        handler.reset();
        handler.engaged.setValue(true);
        handler.startTimeMs = System.currentTimeMillis();

        // A ramp job left from an earlier press is cancelled so it does not keep running alongside
        // the new one.
        Job prevRampJob = handler.rampJob;
        if (prevRampJob != null) {
          prevRampJob.cancel(null);
        }
        handler.rampJob = null;
        handler.velocityStep.reset();

        boolean allowed = (boolean) handler.allowed.getValue();
        // The ramp loop starts only when allowed is true and raw is nonzero.
        if (allowed && ((Number) handler.raw.getValue()).intValue() != 0) {
          CoroutineScope scope = handler.controller.scope;
          handler.rampJob = CoroutineBuilders.launch(scope, null, new PulseAnimationLoop(handler), 3);
        }

        BackspaceTagRunnable tick = new BackspaceTagRunnable(1, handler);
        handler.tickRunnable = tick;
        // The runnable is also kept in tickRunnable; the first repeat is posted 50 ms after the
        // long press.
        handler.uiHandler.postDelayed(tick, 50L);
        return true;
      }
      default: {
        EmojiKeyboardView self = (EmojiKeyboardView) target;
        // A released view ignores long presses and returns false.
        if (!self.isReleased) {
          Object tagObj = v.getTag(R.id.suggestion_text);
          // Only a String tag counts; views without one fall through and return false.
          String word = tagObj instanceof String ? (String) tagObj : null;
          if (word != null) {
            // If a popup is already open, the press is still consumed but no second popup is
            // built.
            if (!self.isReleased && self.confirmationPopup == null) {
              self.confirmationWord = word;

              FrameLayout overlay = new FrameLayout(self.getContext());
              Context oc = overlay.getContext();
              overlay.setBackgroundColor(oc.getColor(android.R.color.black));
              overlay.setAlpha(0.8f);
              overlay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

              LinearLayout box = new LinearLayout(overlay.getContext());
              box.setOrientation(LinearLayout.VERTICAL);
              box.setGravity(Gravity.CENTER);
              box.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
              KeyboardTheme theme1 = (KeyboardTheme) self.themeManager.themeState.getValue();
              box.setBackgroundColor(theme1.getPalette().background);
              // Padding is twice the key_margin_horizontal dimension; a 6 px margin gives 12 px
              // padding and 6 px on each side of the gap between the buttons.
              int boxPad = box.getContext().getResources().getDimensionPixelSize(R.dimen.key_margin_horizontal) * 2;
              box.setPadding(boxPad, boxPad, boxPad, boxPad);

              TextView message = new TextView(box.getContext());
              int msgRes = R.string.remove_suggestion;
              // The word goes into the remove_suggestion string as a format argument.
              String msg = message.getContext().getString(msgRes, word);
              message.setText(msg);
              message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
              KeyboardTheme theme2 = (KeyboardTheme) self.themeManager.themeState.getValue();
              message.setTextColor(theme2.getPalette().text);
              message.setGravity(Gravity.CENTER);
              message.setPadding(0, 0, 0, boxPad);
              box.addView(message);

              LinearLayout row = new LinearLayout(box.getContext());
              row.setOrientation(LinearLayout.HORIZONTAL);
              row.setGravity(Gravity.CENTER);

              Button cancel = new Button(row.getContext());
              int cancelRes = R.string.remove_cancel;
              cancel.setText(cancel.getContext().getString(cancelRes));
              KeyboardTheme theme3 = (KeyboardTheme) self.themeManager.themeState.getValue();
              cancel.setTextColor(theme3.getPalette().accent);
              KeyboardTheme theme4 = (KeyboardTheme) self.themeManager.themeState.getValue();
              cancel.setBackgroundColor(theme4.getPalette().surface);
              cancel.setOnClickListener(new EmojiPanelClickListener(self, 2));

              Button remove = new Button(row.getContext());
              int removeRes = R.string.remove_confirm;
              remove.setText(remove.getContext().getString(removeRes));
              int white = remove.getContext().getColor(android.R.color.white);
              remove.setTextColor(white);
              int danger = remove.getContext().getColor(android.R.color.holo_red_dark);
              remove.setBackgroundColor(danger);
              remove.setOnClickListener(new EmojiPanelClickListener(self, 3));

              int sep = boxPad / 2;
              // Zero width and equal weights split the row evenly between the two buttons.
              LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(0, -2, 1.0f);
              lpCancel.setMarginEnd(sep);
              row.addView(cancel, lpCancel);

              LinearLayout.LayoutParams lpRemove = new LinearLayout.LayoutParams(0, -2, 1.0f);
              lpRemove.setMarginStart(sep);
              row.addView(remove, lpRemove);

              box.addView(row);
              overlay.addView(box, new FrameLayout.LayoutParams(-2, -2, 17));

              // Set before the overlay is added; while it is non-null, the check above blocks
              // further popups.
              self.confirmationPopup = overlay;
              self.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            }
            return true;
          }
        }
        return false;
      }
    }
  }
}
