/*
 * Runs the long-press action of a keyboard key; kind selects the key, and each kind changes the
 * shared keyboard state. Kind 0 is the comma, 1 the space bar and 2 shift. Any other kind
 * dispatches null and calls the reset callback. Every branch adds the button to longPressedKeys
 * before it dispatches anything.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

public final class KeyboardRunnable implements Runnable {
    public final int kind;
    public final SearchListener keyboard;
    public final Button button;

    public KeyboardRunnable(SearchListener SearchListener, Button view, int i) {
        this.kind = i;
        this.keyboard = SearchListener;
        this.button = view;
    }

    @Override
    public final void run() {
        int i = this.kind;
        View view = this.button;
        SearchListener SearchListener = this.keyboard;
        switch (i) {
            case 0:
                // The flag is set before the comma is dispatched, so code reached from dispatchKey
                // already sees it as true.
                SearchListener.commaLongPressed = true;
                SearchListener.longPressedKeys.add(view);
                // Clears the button's pressed look once the long-press action has taken over.
                view.setPressed(false);
                SearchListener.dispatchKey(new LetterKey(",", CharCategory.PUNCTUATION));
                SearchListener.commaCallback.invoke();
                break;
            case 1:
                SearchListener SearchListener2 = this.keyboard;
                SearchListener2.longPressedKeys.add(view);
                // A long press always sends one space; only in SPACEBAR mode is a second space
                // sent and the view-update coroutine launched.
                SearchListener2.dispatchKey(new ActionKey(ActionType.SPACE));
                if (SearchListener2.spaceBarMode == SpaceBarMode.SPACEBAR) {
                    SearchListener2.dispatchKey(new ActionKey(ActionType.SPACE));
                    Object currentLocale =
                            SearchListener2.localeManager
                                    .getCurrentLanguage().getValue();
                    // Splitting "en-US" on "-" and keeping the first piece gives "en"; a locale
                    // without a dash is kept whole.
                    String[] delimiters = {"-"};
                    String locale =
                            (String) ListUtils.first(
                                    StringHelpers.split(
                                            (String) currentLocale,
                                            delimiters, 6));
                    CoroutineLauncher.launch(
                            SearchListener2.scope, null, new ViewUpdateSuspendLambda(SearchListener2, locale, this.button, null, 1), 3);
                    break;
                }
                break;
            case 2:
                SearchListener2 = this.keyboard;
                SearchListener2.shiftLongPressed = true;
                SearchListener2.longPressedKeys.add(view);
                SearchListener2.dispatchKey(
                        new ActionKey(ActionType.SHIFT));
                // The variants popup appears only when there is more than one variant and popups
                // are not suppressed.
                if (SearchListener2.keyVariants.size() > 1 && !SearchListener2.popupSuppressed) {
                    SearchListener2.showVariants(view, SearchListener2.keyVariants);
                }
                break;
            default:
                SearchListener2 = this.keyboard;
                // Unlike the other kinds, this one also adds the view to consumedKeys and
                // dispatches null in place of a key.
                SearchListener2.consumedKeys.add(view);
                SearchListener2.longPressedKeys.add(view);
                view.setPressed(false);
                SearchListener2.dispatchKey(null);
                SearchListener2.resetCallback.invoke();
                break;
        }
    }
}
