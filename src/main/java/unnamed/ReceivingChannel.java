/*
 * Declares the receive side of a channel: cancellation with a cause, an iterator, an immediate
 * receive attempt and a suspending receive.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ReceivingChannel extends ChannelBase {
    ChannelDefaults DEFAULTS = ChannelDefaults.INSTANCE;

    void cancel(CancellationException cause);

    ReceiveIterator iterator();

    Object tryReceive();

    Object receiveSuspend(SuspendContinuation continuation);
}
