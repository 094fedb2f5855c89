package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Stands for kotlinx.coroutines.flow.SharingStarted.WhileSubscribed() with its default arguments:
 * commands come from the real policy.
 */
public final class SharingStartPolicy implements SharingStarted {
    /**
     * A 0 ms stop timeout stops sharing once subscribers drop to zero; Long.MAX_VALUE means the
     * last value never expires.
     */
    private final SharingStarted policy = SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE);

    @Override
    public Flow<SharingCommand> command(StateFlow<Integer> subscriptionCount) {
        return policy.command(subscriptionCount);
    }
}
