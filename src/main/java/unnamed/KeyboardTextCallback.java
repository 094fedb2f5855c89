/*
 * Handles text picked from a keyboard popup. It closes the popup, wraps the text as a LetterKey,
 * and sends it first to the listener's handleKey and then to its onKeyInput callback.
 */
package unnamed;

public final class KeyboardTextCallback implements OneArgFunction {
    public final int mode;
    public final SearchListener listener;

    public KeyboardTextCallback(SearchListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final Object invoke(final Object obj) {
        final SearchListener listener = this.listener;
        final String text = (String) obj;
        switch (mode) {
            case 0: {
                listener.popupShowing = false;
                final EmojiKeyboardView keyboardView = listener.emojiView;
                // The view may be null; in that case only the flag is cleared.
                if (keyboardView != null) {
                    keyboardView.setPopupActive(false);
                }
                final CharCategory current = listener.lastKeyType;
                // Mode 0 reuses the category of the last key, or LETTER when no key has been
                // recorded yet.
                final CharCategory category = current == null ? CharCategory.LETTER : current;
                final LetterKey keyData = new LetterKey(text, category);
                listener.handleKey(keyData);
                listener.onKeyInput.invoke(keyData);
                return UnitValue.INSTANCE;
            }
            default: {
                // Any other mode also clears the pending key and always tags the text as
                // PUNCTUATION.
                listener.pendingKey = null;
                listener.popupShowing = false;
                final EmojiKeyboardView keyboardView = listener.emojiView;
                if (keyboardView != null) {
                    keyboardView.setPopupActive(false);
                }
                final LetterKey keyData = new LetterKey(text, CharCategory.PUNCTUATION);
                listener.handleKey(keyData);
                listener.onKeyInput.invoke(keyData);
                return UnitValue.INSTANCE;
            }
        }
    }
}
