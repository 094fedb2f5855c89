/*
 * Pairs a Lifecycle with one observer and registers the observer as soon as the binding is
 * constructed; the observer field remains reassignable.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public final class ListenerBinding {
    public final Lifecycle lifecycle;
    public LifecycleEventObserver observer;

    public ListenerBinding(Lifecycle lifecycle, LifecycleEventObserver observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        lifecycle.addObserver(observer);
    }
}
