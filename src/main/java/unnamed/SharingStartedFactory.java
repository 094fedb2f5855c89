package unnamed;

import kotlinx.coroutines.flow.SharingStarted;

/**
 * Stands for kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed with its default
 * arguments (stop at once when the last subscriber leaves, keep the replayed value).
 */
public final class SharingStartedFactory {
    private SharingStartedFactory() {
    }

    public static SharingStarted create(SharingStarted.Companion companion) {
        // companion is used only for this call; both numbers match WhileSubscribed's defaults.
        return companion.WhileSubscribed(0L, Long.MAX_VALUE);
    }
}
