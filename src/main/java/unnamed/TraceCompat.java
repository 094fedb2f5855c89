/*
 * Reports whether Android system tracing is enabled at the moment.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
  public static boolean isTraceEnabled() {
    return Trace.isEnabled();
  }
}
