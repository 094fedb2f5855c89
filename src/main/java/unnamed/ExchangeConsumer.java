package unnamed;

public final class ExchangeConsumer implements Callback {
    public final int type;
    public final Object owner;

    public ExchangeConsumer(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        // Type 0 forwards an emoji selection; any other type passes the event on to a
        // ConversionSink.
        switch (type) {
            case 0: {
                EmojiKeyboardView emojiKeyboardView = (EmojiKeyboardView) this.owner;
                SelectionEvent selectionEvent = (SelectionEvent) obj;
                // Selections are dropped while the view is suppressed or when no callback is set.
                if (!emojiKeyboardView.suppressed) {
                    SingleArgFunction selectionCallback = emojiKeyboardView.onSelection;
                    if (selectionCallback != null) {
                        selectionCallback.invoke(selectionEvent.selection);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ConversionSink conversionSink = (ConversionSink) this.owner;
                conversionSink.accept((ConversionEvent) obj);
            }
        }

    }
}
