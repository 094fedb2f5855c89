/*
 * Exposes the coroutines SharingStarted companion as a static field so Java code can reach its
 * factories.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingStarted;

/** Stands for kotlinx.coroutines.flow.SharingStarted (its Companion). */
public final class SharingStartedPolicy {
    public static final SharingStarted.Companion Companion = SharingStarted.Companion;

    private SharingStartedPolicy() {
    }
}
