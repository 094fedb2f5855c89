/*
 * Holds a ContextHolder only through a weak reference, so this object does not keep it reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRefHolder extends ReferenceBase {
    public final WeakReference reference;

    public WeakRefHolder(ContextHolder holder) {
        reference = new WeakReference(holder);
    }
}
