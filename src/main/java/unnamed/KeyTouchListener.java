/*
 * Routes touch events from keyboard key buttons into shared press state on a SearchListener, with
 * kind choosing one of eight handlers (0 to 7). On ACTION_DOWN most handlers find a Runnable in
 * longPressActions, store it with the handler in pendingLongPresses keyed by the button, and post
 * it after settings.delay. Release, cancel or, for some kinds, a move past a distance threshold
 * removes that entry and cancels the post. Kinds 3, 4 and 5 also drive a popup: moves select the
 * entry under the finger and release commits it. Returning true consumes the event, so the
 * button's own click does not run.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.milaro.keyboard.R;

import java.util.concurrent.ConcurrentHashMap;

public final class KeyTouchListener implements View.OnTouchListener {
    /**
     * Cast to SearchListener in each of kinds 0 to 7, so a target of another type fails with
     * ClassCastException on the first event.
     */
    public final Object target;
    // Selects which kind of key this listener handles
    public final int kind;

    /**
     * kind is stored unchecked; a value outside 0 to 7 makes onTouch return false for every event.
     */
    public KeyTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays true unless kind 6 finds the release was a plain tap.
        boolean handled = true;
        // Set by kind 3 when the released button was in slideKeys or activeKeys, which suppresses
        // its click.
        boolean keyConsumed = false;
        // Stays null when the view's R.id.key_data tag is missing or is not a LetterKey; branches
        // then skip feedback.
        LetterKey keyData = null;
        Object obj = this.target;
        switch (this.kind) {
            // Kind 0: on ACTION_DOWN the button joins pressedKeys and gets feedback for a
            // BACKSPACE ActionKey; on ACTION_UP or ACTION_CANCEL repeatHandler is stopped. It
            // always returns false, so the button's normal click still fires.
            case 0: {
                SearchListener listener = (SearchListener) obj;
                switch (event.getAction()) {
                    case 0:
                        listener.pressedKeys.add((Button) view);
                        listener.performKeyFeedback(new ActionKey(ActionType.BACKSPACE));
                        return false;
                    default:
                        break;
                    case 1:
                    case 3:
                        // Stopping on cancel as well as on up means repeatHandler does not keep
                        // running after the gesture is taken away from the view.
                        listener.repeatHandler.stop();
                        break;
                }
                return false;
            }
            // Kind 1: down clears longPressFired, gives feedback, records the raw down point and
            // schedules the long press; a move farther than touchSlop cancels it; up or cancel
            // cancels it and returns longPressFired, so a press whose flag was set suppresses the
            // click.
            case 1: {
                SearchListener listener = (SearchListener) obj;
                ConcurrentHashMap map = listener.pendingLongPresses;
                int action = event.getAction();
                // Read as: ACTION_MOVE is handled in the inner block, ACTION_UP and ACTION_CANCEL
                // fall through to the shared release code below, and any other non-down action
                // returns false.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            // Distance uses raw screen coordinates from rawDownX/rawDownY.
                            // Example: a move of 3 by 4 pixels gives 5, which cancels the long
                            // press only if touchSlop is below 5.
                            float rawX = event.getRawX() - listener.rawDownX;
                            float rawY = event.getRawY() - listener.rawDownY;
                            if (((float) Math.sqrt((double) ((rawY * rawY) + (rawX * rawX)))) > listener.touchSlop) {
                                // view.getClass() throws NullPointerException for a null view
                                // before the cast.
                                view.getClass();
                                // Removing the entry before cancelling means a later move past the
                                // slop finds nothing and does no extra work.
                                PendingLongPress pendingOnMove = (PendingLongPress) map.remove((Button) view);
                                if (pendingOnMove != null) {
                                    pendingOnMove.handler.removeCallbacks(pendingOnMove.runnable);
                                    return false;
                                }
                            }
                            return false;
                        } else if (action != 3) {
                            return false;
                        }
                    }
                    view.getClass();
                    PendingLongPress pendingOnUp = (PendingLongPress) map.remove((Button) view);
                    if (pendingOnUp != null) {
                        pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                    }
                    // Read then clear: returning true consumes the up, so a key whose flag was set
                    // does not also fire its click.
                    boolean fired = listener.longPressFired;
                    listener.longPressFired = false;
                    return fired;
                }
                // Reset before anything is scheduled so a flag left over from an earlier gesture
                // cannot suppress this tap's click.
                listener.longPressFired = false;
                Handler handler = listener.handler;
                // The button's activeKeys entry is removed on each new press, so membership seen
                // later was added during this gesture.
                listener.activeKeys.remove(view);
                Object tag = view.getTag(R.id.key_data);
                if (tag instanceof LetterKey) {
                    keyData = (LetterKey) tag;
                }
                listener.pressedKeys.add((Button) view);
                if (keyData != null) {
                    listener.performKeyFeedback(keyData);
                }
                listener.rawDownX = event.getRawX();
                listener.rawDownY = event.getRawY();
                // Buttons with no entry in longPressActions get no scheduled callback; their
                // release then returns the flag as reset above.
                Runnable runnable = (Runnable) listener.longPressActions.get(view);
                if (runnable != null) {
                    // The entry is stored before posting so that a move, up or cancel can find the
                    // pending callback and remove it.
                    map.put(view, new PendingLongPress(handler, runnable));
                    handler.postDelayed(runnable, listener.settings.delay);
                }
                return false;
            }
            // Kind 2: on ACTION_DOWN the button joins pressedKeys and, when it carries a LetterKey
            // tag, gets key feedback; every other action is ignored and the click is never
            // consumed.
            case 2: {
                SearchListener listener = (SearchListener) obj;
                if (event.getAction() != 0) {
                    return false;
                }
                Object tag = view.getTag(R.id.key_data);
                if (tag instanceof LetterKey) {
                    keyData = (LetterKey) tag;
                }
                listener.pressedKeys.add((Button) view);
                if (keyData != null) {
                    listener.performKeyFeedback(keyData);
                }
                return false;
            }
            // Kind 3: a letter key with slide, swipe and popup state. Down resets the button's set
            // memberships and schedules the long press; move drives popup selection or slop
            // cancelling; up commits a popup choice or reports whether the press was consumed;
            // cancel dismisses any popup.
            case 3: {
                SearchListener listener = (SearchListener) obj;
                ConcurrentHashMap.KeySetView swipeKeys = listener.swipeKeys;
                ConcurrentHashMap.KeySetView activeKeys = listener.activeKeys;
                ConcurrentHashMap.KeySetView slideKeys = listener.slideKeys;
                ConcurrentHashMap longPresses = listener.pendingLongPresses;
                switch (event.getAction()) {
                    case 0:
                        Object tag = view.getTag(R.id.key_data);
                        if (tag instanceof LetterKey) {
                            keyData = (LetterKey) tag;
                        }
                        // Buttons without a LetterKey tag get no feedback, no down point and no
                        // long press, but their later up still runs the release logic.
                        if (keyData != null) {
                            Button button = (Button) view;
                            Handler handler = listener.handler;
                            slideKeys.remove(button);
                            swipeKeys.remove(button);
                            activeKeys.remove(button);
                            listener.pressedKeys.add(button);
                            listener.performKeyFeedback(keyData);
                            // The down point lives on the shared listener, so it belongs to the
                            // most recent press on any key using this listener.
                            listener.rawDownX = event.getRawX();
                            listener.rawDownY = event.getRawY();
                            Runnable runnable = (Runnable) listener.longPressActions.get(button);
                            if (runnable != null) {
                                longPresses.put(button, new PendingLongPress(handler, runnable));
                                handler.postDelayed(runnable, listener.settings.delay);
                                break;
                            }
                        }
                        break;
                    case 1:
                        view.getClass();
                        Button releasedButton = (Button) view;
                        PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove(releasedButton);
                        if (pendingOnUp != null) {
                            pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                        }
                        // The test also removes the button from slideKeys; because ||
                        // short-circuits, activeKeys is checked only when the button was not in
                        // slideKeys. Either hit makes the up consumed.
                        if (slideKeys.remove(releasedButton) || activeKeys.contains(releasedButton)) {
                            keyConsumed = true;
                        }
                        // The popup path needs popupShowing set, a non-null popup and isShowing()
                        // all true at once.
                        if (listener.popupShowing && listener.popup != null && listener.popup.isShowing()) {
                            // With a selection, the popup is dismissed and cleared, the emoji view
                            // is told no popup is active, and the chosen text is committed as a
                            // LetterKey of lastKeyType, or CharCategory.LETTER when that is null.
                            String selectedText = listener.popup != null ? listener.popup.getSelectedText() : null;
                            if (selectedText != null) {
                                if (listener.popup != null) {
                                    listener.popup.dismiss();
                                }
                                listener.popup = null;
                                listener.popupShowing = false;
                                EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                                if (emojiKeyboardView != null) {
                                    emojiKeyboardView.setPopupActive(false);
                                }
                                LetterKey letterKey = new LetterKey(selectedText, listener.lastKeyType == null ? CharCategory.LETTER : listener.lastKeyType);
                                listener.performKeyFeedback(letterKey);
                                listener.letterListener.commit(letterKey);
                            } else {
                                // Without a selection only the flag and the emoji view are reset;
                                // the popup field is left as it is.
                                listener.popupShowing = false;
                                EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                                if (emojiKeyboardView != null) {
                                    emojiKeyboardView.setPopupActive(false);
                                }
                            }
                            // swipeKeys is cleared on every up path; the popup path returns true
                            // so the release that ended the popup does not also click the key.
                            swipeKeys.remove(releasedButton);
                            return true;
                        }
                        swipeKeys.remove(releasedButton);
                        return keyConsumed;
                    case 2:
                        view.getClass();
                        Button movedButton = (Button) view;
                        // While the popup shows, moves only retarget its selection and are
                        // consumed.
                        if (listener.popupShowing && listener.popup != null && listener.popup.isShowing()) {
                            String previousText = listener.popup != null ? listener.popup.getSelectedText() : null;
                            String hoveredText = listener.popup != null ? listener.popup.findButtonAt(event.getRawX(), event.getRawY()) : null;
                            if (listener.popup != null) {
                                listener.popup.selectButton(hoveredText);
                            }
                            // Feedback plays only when the hovered entry changes to a non-null
                            // one. Example: moving from "a" to "b" plays it; moving from "b" to no
                            // entry (null) does not.
                            if (!(hoveredText == null || hoveredText.equals(previousText))) {
                                listener.performKeyFeedback(null);
                            }
                            return true;
                        } else if (slideKeys.contains(movedButton)) {
                            return true;
                        } else {
                            // Past touchSlop from the raw down point the long press is cancelled,
                            // but the move is still not consumed.
                            float dx = event.getRawX() - listener.rawDownX;
                            float dy = event.getRawY() - listener.rawDownY;
                            if (((float) Math.sqrt((double) ((dy * dy) + (dx * dx)))) > listener.touchSlop) {
                                PendingLongPress pendingOnMove = (PendingLongPress) longPresses.remove(movedButton);
                                if (pendingOnMove != null) {
                                    pendingOnMove.handler.removeCallbacks(pendingOnMove.runnable);
                                    break;
                                }
                            }
                        }
                        break;
                    // Cancel mirrors up except that it never commits: a showing popup is dismissed
                    // and cleared with no text sent.
                    case 3:
                        view.getClass();
                        Button cancelledButton = (Button) view;
                        PendingLongPress pendingOnCancel = (PendingLongPress) longPresses.remove(cancelledButton);
                        if (pendingOnCancel != null) {
                            pendingOnCancel.handler.removeCallbacks(pendingOnCancel.runnable);
                        }
                        if (slideKeys.remove(cancelledButton) || activeKeys.contains(cancelledButton)) {
                            keyConsumed = true;
                        }
                        if (listener.popupShowing && listener.popup != null && listener.popup.isShowing()) {
                            if (listener.popup != null) {
                                listener.popup.dismiss();
                            }
                            listener.popup = null;
                            listener.popupShowing = false;
                            EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                            if (emojiKeyboardView != null) {
                                emojiKeyboardView.setPopupActive(false);
                            }
                        }
                        swipeKeys.remove(cancelledButton);
                        return keyConsumed;
                    default:
                        return false;
                }
                // Down and move leave the switch here and fall to the final return false.
                break;
            }
            // Kind 4: a key with a variationPopup and no down feedback. Down records view-local
            // start coordinates and schedules the long press; once popupShowing and variationPopup
            // are both set, moves select entries and up commits.
            case 4: {
                SearchListener listener = (SearchListener) obj;
                ConcurrentHashMap longPresses = listener.pendingLongPresses;
                switch (event.getAction()) {
                    case 0:
                        // Clearing popupShowing on down means a flag left from an earlier gesture
                        // does not make this press act as if a popup were open.
                        listener.popupShowing = false;
                        Handler handler = listener.handler;
                        listener.activeKeys.remove(view);
                        // startX/startY come from getX/getY, so they are view-local, unlike the
                        // raw coordinates used by kinds 1 and 3.
                        listener.startX = event.getX();
                        listener.startY = event.getY();
                        Runnable runnable = (Runnable) listener.longPressActions.get(view);
                        if (runnable != null) {
                            longPresses.put(view, new PendingLongPress(handler, runnable));
                            handler.postDelayed(runnable, listener.settings.delay);
                            break;
                        }
                        break;
                    case 1:
                        // With no open popup, up only cancels the pending long press and returns
                        // false, letting the click run.
                        if (!listener.popupShowing || listener.variationPopup == null) {
                            view.getClass();
                            PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove((Button) view);
                            if (pendingOnUp != null) {
                                pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                                break;
                            }
                        } else {
                            // With an open popup, a selected entry is committed as a PUNCTUATION
                            // LetterKey after the popup is dismissed and its state cleared; with
                            // no selection the popup stays and its selection is set to null. Both
                            // outcomes return true so the key's click is suppressed.
                            String selected = listener.variationPopup.getSelectedText();
                            view.getClass();
                            PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove((Button) view);
                            if (pendingOnUp != null) {
                                pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                            }
                            CharacterVariationPopup popup = listener.variationPopup;
                            if (selected != null) {
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                listener.variationPopup = null;
                                listener.popupShowing = false;
                                EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                                if (emojiKeyboardView != null) {
                                    emojiKeyboardView.setPopupActive(false);
                                }
                                LetterKey letterKey = new LetterKey(selected, CharCategory.PUNCTUATION);
                                listener.performKeyFeedback(letterKey);
                                listener.letterListener.commit(letterKey);
                                return true;
                            } else if (popup != null) {
                                popup.selectButton((String) null);
                            }
                            return true;
                        }
                        break;
                    case 2:
                        // With no popup flagged, a move farther than a fixed 20 units from the
                        // start point cancels the long press; touchSlop is not used here. Example:
                        // 12 by 16 gives exactly 20 and does not cancel, 12 by 17 gives about 20.8
                        // and does. If popupShowing is set but variationPopup is null, moves do
                        // nothing.
                        if (!listener.popupShowing || listener.variationPopup == null) {
                            if (!listener.popupShowing) {
                                float x = event.getX() - listener.startX;
                                float y = event.getY() - listener.startY;
                                if (((float) Math.sqrt((double) ((y * y) + (x * x)))) > 20.0f) {
                                    view.getClass();
                                    PendingLongPress pendingOnMove = (PendingLongPress) longPresses.remove((Button) view);
                                    if (pendingOnMove != null) {
                                        pendingOnMove.handler.removeCallbacks(pendingOnMove.runnable);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Hit testing on the popup uses raw screen coordinates, not the
                            // view-local start point.
                            String hovered = listener.variationPopup.findButtonAt(event.getRawX(), event.getRawY());
                            CharacterVariationPopup popup = listener.variationPopup;
                            if (popup != null) {
                                popup.selectButton(hovered);
                            }
                            return true;
                        }
                        break;
                    case 3:
                        // Cancel dismisses an open popup without committing anything, then cancels
                        // the long press.
                        if (listener.popupShowing && listener.variationPopup != null) {
                            listener.variationPopup.dismiss();
                            listener.variationPopup = null;
                            listener.popupShowing = false;
                            EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                            if (emojiKeyboardView != null) {
                                emojiKeyboardView.setPopupActive(false);
                            }
                        }
                        view.getClass();
                        PendingLongPress pendingOnCancel = (PendingLongPress) longPresses.remove((Button) view);
                        if (pendingOnCancel != null) {
                            pendingOnCancel.handler.removeCallbacks(pendingOnCancel.runnable);
                            break;
                        }
                        break;
                }
                return false;
            }
            // Kind 5: like kind 4, but down needs a LetterKey tag to add the button to
            // pressedKeys, give feedback and schedule the long press, and moves never cancel the
            // long press; they only retarget an open popup.
            case 5: {
                SearchListener listener = (SearchListener) obj;
                ConcurrentHashMap longPresses = listener.pendingLongPresses;
                switch (event.getAction()) {
                    case 0:
                        listener.popupShowing = false;
                        Handler handler = listener.handler;
                        listener.activeKeys.remove(view);
                        Object tag = view.getTag(R.id.key_data);
                        if (tag instanceof LetterKey) {
                            keyData = (LetterKey) tag;
                        }
                        // Without the tag no long press is scheduled, so up and cancel find
                        // nothing to remove.
                        if (keyData != null) {
                            listener.pressedKeys.add((Button) view);
                            listener.performKeyFeedback(keyData);
                            Runnable runnable = (Runnable) listener.longPressActions.get(view);
                            if (runnable != null) {
                                longPresses.put(view, new PendingLongPress(handler, runnable));
                                handler.postDelayed(runnable, listener.settings.delay);
                                break;
                            }
                        }
                        break;
                    case 1:
                        if (!listener.popupShowing || listener.variationPopup == null) {
                            view.getClass();
                            PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove((Button) view);
                            if (pendingOnUp != null) {
                                pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                                break;
                            }
                        } else {
                            String selected = listener.variationPopup.getSelectedText();
                            view.getClass();
                            PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove((Button) view);
                            if (pendingOnUp != null) {
                                pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                            }
                            CharacterVariationPopup popup = listener.variationPopup;
                            if (selected != null) {
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                listener.variationPopup = null;
                                listener.popupShowing = false;
                                EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                                if (emojiKeyboardView != null) {
                                    emojiKeyboardView.setPopupActive(false);
                                }
                                LetterKey letterKey = new LetterKey(selected, CharCategory.PUNCTUATION);
                                listener.performKeyFeedback(letterKey);
                                listener.letterListener.commit(letterKey);
                                return true;
                            } else if (popup != null) {
                                popup.selectButton((String) null);
                            }
                            return true;
                        }
                        break;
                    case 2:
                        if (listener.popupShowing && listener.variationPopup != null) {
                            String hovered = listener.variationPopup.findButtonAt(event.getRawX(), event.getRawY());
                            CharacterVariationPopup popup = listener.variationPopup;
                            if (popup != null) {
                                popup.selectButton(hovered);
                            }
                            return true;
                        }
                        break;
                    case 3:
                        if (listener.popupShowing && listener.variationPopup != null) {
                            listener.variationPopup.dismiss();
                            listener.variationPopup = null;
                            listener.popupShowing = false;
                            EmojiKeyboardView emojiKeyboardView = listener.emojiView;
                            if (emojiKeyboardView != null) {
                                emojiKeyboardView.setPopupActive(false);
                            }
                        }
                        view.getClass();
                        PendingLongPress pendingOnCancel = (PendingLongPress) longPresses.remove((Button) view);
                        if (pendingOnCancel != null) {
                            pendingOnCancel.handler.removeCallbacks(pendingOnCancel.runnable);
                            break;
                        }
                        break;
                }
                return false;
            }
            // Kind 6: down clears swallowNext and the button's activeKeys entry and schedules the
            // long press; up or cancel cancels it and consumes the event when swallowNext was set
            // or the button was added back to activeKeys since down.
            case 6: {
                SearchListener listener = (SearchListener) obj;
                ConcurrentHashMap.KeySetView activeKeys = listener.activeKeys;
                ConcurrentHashMap longPresses = listener.pendingLongPresses;
                switch (event.getAction()) {
                    case 0:
                        listener.swallowNext = false;
                        Handler handler = listener.handler;
                        activeKeys.remove(view);
                        Runnable runnable = (Runnable) listener.longPressActions.get(view);
                        if (runnable != null) {
                            longPresses.put(view, new PendingLongPress(handler, runnable));
                            handler.postDelayed(runnable, listener.settings.delay);
                            break;
                        }
                        break;
                    case 1:
                    case 3:
                        view.getClass();
                        PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove((Button) view);
                        if (pendingOnUp != null) {
                            pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                        }
                        // Example: swallowNext false and the button absent from activeKeys gives
                        // handled false, so a quick tap clicks; either condition true gives true
                        // and no click.
                        if (!listener.swallowNext && !activeKeys.contains(view)) {
                            handled = false;
                        }
                        // Cleared on every release so the next gesture starts with swallowNext
                        // false.
                        listener.swallowNext = false;
                        return handled;
                }
                return false;
            }
            // Kind 7: like kind 6 but tracked by longPressKeys. Down removes the button from that
            // set; up or cancel returns whether the button was back in it, consuming the event and
            // clearing the entry in one step.
            case 7: {
                SearchListener listener = (SearchListener) obj;
                ConcurrentHashMap.KeySetView longPressKeys = listener.longPressKeys;
                ConcurrentHashMap longPresses = listener.pendingLongPresses;
                switch (event.getAction()) {
                    case 0:
                        view.getClass();
                        Button button = (Button) view;
                        Handler handler = listener.handler;
                        longPressKeys.remove(button);
                        listener.activeKeys.remove(button);
                        Runnable runnable = (Runnable) listener.longPressActions.get(button);
                        if (runnable != null) {
                            longPresses.put(button, new PendingLongPress(handler, runnable));
                            handler.postDelayed(runnable, listener.settings.delay);
                            break;
                        }
                        break;
                    case 1:
                    case 3:
                        view.getClass();
                        Button releasedButton = (Button) view;
                        PendingLongPress pendingOnUp = (PendingLongPress) longPresses.remove(releasedButton);
                        if (pendingOnUp != null) {
                            pendingOnUp.handler.removeCallbacks(pendingOnUp.runnable);
                        }
                        // remove returns true only when the button was present, so the click is
                        // suppressed exactly when the button re-entered longPressKeys after down.
                        return longPressKeys.remove(releasedButton);
                }
                return false;
            }
        }
        // Reached by kinds outside 0 to 7 and by kind 3 down and move actions that break out of
        // its switch.
        return false;
    }
}
