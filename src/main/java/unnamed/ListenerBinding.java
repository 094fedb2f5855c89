package unnamed;

public final class ListenerBinding {
    public final LifecycleSource lifecycle;
    public LifecycleListener observer;

    public ListenerBinding(LifecycleSource lifecycle, LifecycleListener observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        // The observer is registered during construction, so every binding's observer has already
        // been added to lifecycle.
        lifecycle.addObserver(observer);
    }
}
