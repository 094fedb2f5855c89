/*
 * Static helpers that create a platform CancellationSignal and cancel a given one.
 */
package unnamed;

import android.os.CancellationSignal;

public abstract class CancellationSignalCompat {

    public static void cancel(CancellationSignal signal) {
        signal.cancel();
    }

    public static CancellationSignal create() {
        return new CancellationSignal();
    }
}
