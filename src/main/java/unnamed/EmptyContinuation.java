/*
 * A continuation whose behaviour is fixed by kind. Kind 0, the ALREADY_COMPLETE instance, rejects
 * getContext and resumeWith with IllegalStateException. Any other kind, such as RESUMED, reports
 * the empty coroutine context and ignores results.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
  public static final EmptyContinuation ALREADY_COMPLETE = new EmptyContinuation(0);
  public static final EmptyContinuation RESUMED = new EmptyContinuation(1);
  public final int kind;

  public EmptyContinuation(int i) {
    this.kind = i;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        return "This continuation is already complete";
      default:
        // Any kind other than 0 falls back to Object's default text.
        return super.toString();
    }
  }

  private final void discard(Object result) {
  }

  @Override
  public final CoroutineContext getContext() {
    switch (kind) {
      case 0:
        throw new IllegalStateException("This continuation is already complete");
      default:
        return EmptyCoroutineContext.INSTANCE;
    }
  }

  @Override
  public final void resumeWith(Object result) {
    // On kind 0 a resume throws rather than being dropped without notice.
    switch (kind) {
      case 0:
        throw new IllegalStateException("This continuation is already complete");
      default:
        return;
    }
  }
}
