/*
 * Continuation frame for a suspend method of CoroutineOwner, holding a key, the last result and
 * the resume label between suspensions. On resumption it stores the result, sets the label's sign
 * bit and calls the owner's resume again with this frame.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
  public String key;
  public Object result;
  public final CoroutineOwner owner;
  public int label;

  public SuspendStateMachine(CoroutineOwner owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // ORing in Integer.MIN_VALUE sets the sign bit and leaves the lower label bits intact.
    this.label |= Integer.MIN_VALUE;
    return this.owner.resume(null, this);
  }
}
