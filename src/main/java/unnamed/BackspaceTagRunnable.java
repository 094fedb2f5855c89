package unnamed;

/**
 * Runnables of the held backspace, chosen by kind: 1 is the repeat step (delete once more and
 * post the next step), any other kind ends the repeat.
 */
public final class BackspaceTagRunnable implements Runnable {
    public final int kind;
    public final BackspaceHandler handler;

    public BackspaceTagRunnable(int kind, BackspaceHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Kind 1 repeats; every other kind, 0 included, stops, so an unknown kind ends the repeat
        // instead of deleting.
        if (kind == 1) {
            handler.tick();
        } else {
            handler.stop();
        }
    }
}
