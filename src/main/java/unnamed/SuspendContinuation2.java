/*
 * Holds the state of one suspended runSuspend call. On resume it stores the result and sets the
 * top bit of mask. It then re-enters runSuspend with this frame plus null and false arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends Continuation2 {
  public Object value;
  public boolean isCompleted;
  public Function coroutineStatus;
  public boolean isCancelled;
  public AppDatabase job;
  public int mask;

  public SuspendContinuation2(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.value = result;
    this.mask |= Integer.MIN_VALUE;
    return SingletonSets.runSuspend(this, null, null, false, false);
  }
}
