/*
 * Routes each accepted value by type. Type 0 passes the emoji of an EmojiViewItem to the owning
 * emoji keyboard's selection callback, and any other type forwards a WindowLayoutInfo to the owner
 * as a Consumer.
 */
package unnamed;

import androidx.core.util.Consumer;
import androidx.emoji2.emojipicker.EmojiViewItem;
import androidx.window.layout.WindowLayoutInfo;

public final class ExchangeConsumer implements Callback, Consumer {
    public final int type;
    public final Object owner;

    public ExchangeConsumer(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                EmojiKeyboardView emojiKeyboardView = (EmojiKeyboardView) this.owner;
                EmojiViewItem selectionEvent = (EmojiViewItem) obj;
                // A selection is dropped when the view is suppressed or no callback is set.
                if (!emojiKeyboardView.suppressed) {
                    SingleArgFunction selectionCallback = emojiKeyboardView.onSelection;
                    if (selectionCallback != null) {
                        selectionCallback.invoke(selectionEvent.getEmoji());
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // The cast fails at runtime unless the owner given with this type is a Consumer.
                Consumer conversionSink = (Consumer) this.owner;
                conversionSink.accept((WindowLayoutInfo) obj);
            }
        }

    }
}
