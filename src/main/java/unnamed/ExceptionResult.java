/*
 * Holds a Throwable and a handled flag stored as a volatile int, 1 or 0, so handledUpdater can
 * change it atomically; toString shows the class's simple name and the cause.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ExceptionResult {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(ExceptionResult.class,
        "_handled$volatile");
    public final Throwable cause;
    private volatile int _handled$volatile;

    public ExceptionResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    public final String toString() {
        return getClass().getSimpleName() + "[" + this.cause + "]";
    }
}
