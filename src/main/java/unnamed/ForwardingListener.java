/*
 * Adapts ItemListener to Continuation3: each onEvent passes its item and int unchanged to
 * target.accept.
 */
package unnamed;

public final class ForwardingListener implements ItemListener {
    public final Continuation3 target;

    public ForwardingListener(Continuation3 target) {
        this.target = target;
    }

    @Override
    public final void onEvent(Item arg0, int arg1) {
        target.accept(arg0, arg1);
    }
}
