package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Stands for the kotlinx.coroutines.channels.ChannelIterator of a channel under its shrunk name:
 * b is hasNext (with an explicit continuation, typed Object so that Kotlin callers pass it
 * themselves), c is next.
 */
public final class nc {
    private final ChannelIterator<Object> iterator;

    public nc(ReceiveChannel<Object> channel) {
        this.iterator = channel.iterator();
    }

    @SuppressWarnings("unchecked")
    public Object b(Object completion) {
        return iterator.hasNext((Continuation<? super Boolean>) completion);
    }

    public Object c() {
        return iterator.next();
    }
}
