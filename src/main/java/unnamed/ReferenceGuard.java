/*
 * Lets a claim be taken once until it is released. tryAcquire fails while the reference holds a
 * marker and otherwise stores the marker; release clears it and returns an empty slot array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceGuard extends ClaimRule {
    public final AtomicReference claim = new AtomicReference(null);

    @Override
    public final boolean tryAcquire(ClaimContext claimContext) {
        if (claim.get() != null) {
            return false;
        }
        claim.set(FlowUtils.CLAIMED_GUARD);
        return true;
    }

    @Override
    public final PendingContinuation[] release(ClaimContext claimContext) {
        claim.set(null);
        return ResultUtils.EMPTY_SLOTS;
    }
}
