package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Stands for the kotlinx.coroutines.channels.ChannelIterator of a channel:
 * hasNext (with an explicit continuation, typed Object so that Kotlin callers pass it
 * themselves) and next.
 */
public final class ChannelIteration {
    private final ChannelIterator<Object> iterator;

    public ChannelIteration(ReceiveChannel<Object> channel) {
        this.iterator = channel.iterator();
    }

    @SuppressWarnings("unchecked")
    public Object hasNext(Object completion) {
        // hasNext may suspend; it then returns the coroutine-suspended marker instead of a
        // Boolean, which is why the result is typed Object.
        return iterator.hasNext((Continuation<? super Boolean>) completion);
    }

    public Object next() {
        return iterator.next();
    }
}
